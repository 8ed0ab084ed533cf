import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Android resource helper for the Maven build, run with the JDK's single-file launcher.
 *
 * <p>{@code java tools/AarResources.java prepare AAR_ROOT OUT_DIR} prepares the unpacked AARs for ONE
 * run of Debian's aapt v1; {@code java tools/AarResources.java r AAR_ROOT APP_R_TXT GEN_DIR APP_PKGS}
 * then writes each library's R class (see {@link #libraryR}).
 *
 * <p>AAR_ROOT holds main/NAME/ and test/NAME/ (unpacked AARs). In place, it rewrites the values XML
 * that aapt v1 rejects:
 * <ul>
 *   <li>{@code <id name="x"/>} (AGP 8 short form) becomes {@code <item type="id" name="x"/>};
 *   <li>aapt2-only tags ({@code macro, overlayable, staging-public-group*}) are dropped;
 *   <li>a framework attr given a format inside a styleable ({@code <attr format="dimension"
 *       name="android:translationX"/>}, constraintlayout 2.2) becomes a bare reference;
 *   <li>an attr defined (format or enum/flag values) by more than one AAR keeps only its first
 *       definition: later ones become a bare reference (aapt v1 fails with "already defined with
 *       incompatible format" otherwise; this happens with the old support library next to AndroidX,
 *       and with constraint-layout 1.1 next to constraintlayout 2.x).
 * </ul>
 * Priority (which definition wins, and the -S order): androidx.* first, then other libraries, then
 * com.android.support* and android.arch.* (the legacy twins).
 *
 * <p>Writes OUT_DIR/aapt-res-args.txt ("-S dir -S dir ...") and OUT_DIR/aar-packages.txt
 * ("pkg:pkg:..."), the manifest packages that each need an R class.
 */
public class AarResources {
  static final Pattern PACKAGE = Pattern.compile("\\spackage=\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    if (args[0].equals("prepare")) prepare(new File(args[1]), new File(args[2]));
    else if (args[0].equals("r")) libraryR(new File(args[1]), new File(args[2]), new File(args[3]), args.length > 4 ? args[4] : "");
    else throw new IllegalArgumentException("usage: prepare AAR_ROOT OUT_DIR | r AAR_ROOT APP_R_TXT GEN_DIR [APP_PACKAGES]");
  }

  static List<File> aars(File root) {
    List<File> aars = new ArrayList<>();
    for (String scope : new String[] {"main", "test"}) {
      File[] dirs = new File(root, scope).listFiles(File::isDirectory);
      if (dirs != null) aars.addAll(Arrays.asList(dirs));
    }
    aars.sort(Comparator.comparingInt(AarResources::rank).thenComparing(File::getName));
    return aars;
  }

  static String manifestPackage(File aar) throws Exception {
    File manifest = new File(aar, "AndroidManifest.xml");
    if (!manifest.isFile()) return null;
    Matcher m = PACKAGE.matcher(Files.readString(manifest.toPath(), StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Writes one small R class per AAR package, holding only the symbols listed in that AAR's R.txt
   * (as the Android Gradle plugin does), with the ids that aapt assigned in the app's R.txt.
   * An AAR without R.txt gets every symbol.  Fields are non-final, as in a library.
   */
  static void libraryR(File root, File appRTxt, File genDir, String appPackages) throws Exception {
    Map<String, String> ids = new java.util.LinkedHashMap<>();   // "type name" -> "int[] ... { }" / "int ..." value
    for (String line : Files.readAllLines(appRTxt.toPath())) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
    }
    java.util.Set<String> skip = new java.util.HashSet<>(Arrays.asList(appPackages.split(":")));
    Map<String, java.util.TreeSet<String>> symbolsByPackage = new java.util.TreeMap<>();
    for (File aar : aars(root)) {
      String pkg = manifestPackage(aar);
      if (pkg == null || skip.contains(pkg)) continue;
      File rtxt = new File(aar, "R.txt");
      java.util.TreeSet<String> syms = symbolsByPackage.computeIfAbsent(pkg, k -> new java.util.TreeSet<>());
      if (rtxt.isFile()) {
        for (String line : Files.readAllLines(rtxt.toPath())) {
          String[] p = line.split(" ", 4);
          if (p.length == 4) syms.add(p[1] + " " + p[2]);
        }
      } else if (new File(aar, "res").isDirectory()) {
        syms.addAll(ids.keySet());
      }
    }
    int files = 0, missing = 0;
    java.util.Set<String> missingIn = new java.util.TreeSet<>();
    for (Map.Entry<String, java.util.TreeSet<String>> e : symbolsByPackage.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      Map<String, StringBuilder> byType = new java.util.TreeMap<>();
      for (String sym : e.getValue()) {
        String v = ids.get(sym);
        if (v == null) { missing++; missingIn.add(e.getKey()); continue; }
        String[] ts = sym.split(" ");
        String decl = v.startsWith("int[]")
            ? "    public static int[] " + ts[1] + " = " + v.substring(6).replace("{ ", "{").replace(" }", "}") + ";\n"
            : "    public static int " + ts[1] + " = " + v.substring(4) + ";\n";
        byType.computeIfAbsent(ts[0], k -> new StringBuilder()).append(decl);
      }
      StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\n/** generated by tools/AarResources.java from the AAR's R.txt and the app's R.txt */\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> t : byType.entrySet()) {
        src.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n").append(t.getValue()).append("  }\n");
      }
      src.append("}\n");
      File f = new File(genDir, e.getKey().replace('.', '/') + "/R.java");
      f.getParentFile().mkdirs();
      Files.writeString(f.toPath(), src.toString());
      files++;
    }
    System.out.printf("AarResources: %d library R classes written%s%n", files,
        missing > 0 ? " (" + missing + " R.txt symbols have no resource, left out, in " + missingIn + ")" : "");
  }

  static void prepare(File root, File out) throws Exception {
    out.mkdirs();
    List<File> aars = aars(root);

    TreeSet<String> packages = new TreeSet<>();
    StringBuilder resArgs = new StringBuilder();
    Map<String, String> attrOwner = new HashMap<>();
    Map<String, String> formatOwner = formatOwners(aars);
    int changedFiles = 0, strippedAttrs = 0;
    for (File aar : aars) {
      String pkg = manifestPackage(aar);
      if (pkg != null) packages.add(pkg);
      File res = new File(aar, "res");
      File[] resDirs = res.listFiles(File::isDirectory);
      if (resDirs == null || resDirs.length == 0) continue;
      resArgs.append(" -S ").append(res.getAbsolutePath());
      Arrays.sort(resDirs);
      for (File dir : resDirs) {
        if (dir.getName().startsWith("layout")) forwardIds(dir);
        if (!dir.getName().startsWith("values")) continue;
        File[] xmls = dir.listFiles((d, n) -> n.endsWith(".xml"));
        if (xmls == null) continue;
        Arrays.sort(xmls);
        for (File xml : xmls) {
          int[] stripped = {0};
          if (rewrite(xml, aar.getName(), attrOwner, formatOwner, stripped)) changedFiles++;
          strippedAttrs += stripped[0];
        }
      }
    }
    Files.writeString(new File(out, "aapt-res-args.txt").toPath(), resArgs.toString().trim());
    Files.writeString(new File(out, "aar-packages.txt").toPath(), String.join(":", packages));
    System.out.printf("AarResources: %d AARs, %d packages, %d values files rewritten, %d duplicate attr definitions dropped%n",
        aars.size(), packages.size(), changedFiles, strippedAttrs);
  }

  static int rank(File aar) {
    String n = aar.getName();
    if (n.startsWith("androidx.")) return 0;
    if (n.startsWith("com.android.support") || n.startsWith("android.arch.")) return 2;
    return 1;
  }

  /**
   * The first AAR (in priority order) that gives each attr a format or values. A bare top-level
   * {@code <attr name="x"/>} of another AAR (format "any", as design 28 has for attrs that material
   * defines) is dropped: aapt v1 would call the two incompatible.
   */
  static Map<String, String> formatOwners(List<File> aars) throws Exception {
    Map<String, String> owners = new HashMap<>();
    for (File aar : aars) {
      File[] dirs = new File(aar, "res").listFiles(d -> d.isDirectory() && d.getName().startsWith("values"));
      if (dirs == null) continue;
      for (File dir : dirs) {
        File[] xmls = dir.listFiles((d, n) -> n.endsWith(".xml"));
        if (xmls == null) continue;
        for (File xml : xmls) {
          var attrs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getElementsByTagName("attr");
          for (int i = 0; i < attrs.getLength(); i++) {
            Element a = (Element) attrs.item(i);
            if (defines(a)) owners.putIfAbsent(a.getAttribute("name"), aar.getName());
          }
        }
      }
    }
    return owners;
  }

  /** aapt v1 takes no {@code @id/x} before the {@code @+id/x} that makes it (material's layouts): make each one make it. */
  static void forwardIds(File layoutDir) throws Exception {
    File[] xmls = layoutDir.listFiles((d, n) -> n.endsWith(".xml"));
    if (xmls == null) return;
    for (File xml : xmls) {
      String text = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
      String fixed = text.replace("\"@id/", "\"@+id/");
      if (!fixed.equals(text)) Files.writeString(xml.toPath(), fixed, StandardCharsets.UTF_8);
    }
  }

  static boolean defines(Element attr) {
    boolean defines = attr.hasAttribute("format");
    for (Node c = attr.getFirstChild(); c != null && !defines; c = c.getNextSibling()) {
      defines = c instanceof Element && (((Element) c).getTagName().equals("enum") || ((Element) c).getTagName().equals("flag"));
    }
    return defines;
  }

  static boolean rewrite(File xml, String aar, Map<String, String> attrOwner, Map<String, String> formatOwner, int[] stripped) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    Document doc = f.newDocumentBuilder().parse(xml);
    Element resources = doc.getDocumentElement();
    boolean changed = false;
    for (Node n = resources.getFirstChild(); n != null; ) {
      Node next = n.getNextSibling();
      if (n instanceof Element) {
        Element e = (Element) n;
        switch (e.getTagName()) {
          case "id":
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", e.getAttribute("name"));
            resources.replaceChild(item, e);
            changed = true;
            break;
          case "macro": case "overlayable": case "staging-public-group": case "staging-public-group-final":
            resources.removeChild(e);
            changed = true;
            break;
          case "attr":
            String owner = formatOwner.get(e.getAttribute("name"));
            if (isSecondDefinition(e, aar, attrOwner) || (!defines(e) && owner != null && !owner.equals(aar))) {
              resources.removeChild(e);
              stripped[0]++;
              changed = true;
            }
            break;
          case "declare-styleable":
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
              if (c instanceof Element && ((Element) c).getTagName().equals("attr")
                  && isSecondDefinition((Element) c, aar, attrOwner)) {
                Element a = (Element) c;
                a.removeAttribute("format");
                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                stripped[0]++;
                changed = true;
              }
            }
            break;
          default:
        }
      }
      n = next;
    }
    if (changed) {
      var t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
      t.transform(new DOMSource(doc), new StreamResult(xml));
    }
    return changed;
  }

  /** True if this attr element defines (not just references) an attr that another AAR defined first. */
  static boolean isSecondDefinition(Element attr, String aar, Map<String, String> attrOwner) {
    String name = attr.getAttribute("name");
    if (!defines(attr)) return false;
    if (name.startsWith("android:")) return true;   // a framework attr cannot be (re)defined: aapt v1 says "already been defined"
    String owner = attrOwner.putIfAbsent(name, aar);
    return owner != null && !owner.equals(aar);
  }
}
