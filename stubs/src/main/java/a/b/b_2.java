package a.b;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Stand-in for Jsoup under the names the legacy code's obfuscated build of it calls: hands on to
 * jsoup (c(html) = parse, and on the parsed page f(css query) = select).
 */
public class b_2 {

    public static Page c(String html) {
        return new Page(Jsoup.parse(html));
    }

    /** A parsed page. */
    public static class Page {
        private final Document document;

        Page(Document document) {
            this.document = document;
        }

        public a.b.f.c f(String cssQuery) {
            return new a.b.f.c(document.select(cssQuery));
        }
    }
}
