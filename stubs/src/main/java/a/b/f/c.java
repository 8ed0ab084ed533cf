package a.b.f;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.Collection;

/** Stand-in for jsoup's Elements under the name the legacy code's obfuscated build of it calls. */
public class c extends Elements {
    public c(Collection<Element> elements) {
        super(elements);
    }
}
