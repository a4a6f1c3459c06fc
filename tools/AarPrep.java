// Build helper (run by exec-maven-plugin as `java tools/AarPrep.java <basedir> <appPackage>`; JDK 11+ source launcher,
// no dependencies). Input: target/aars.txt = ':'-separated list of every resolved .aar (dependency:build-classpath).
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (so kotlinc/javac/surefire see them)
//  2. copies each AAR's res/ to target/aar-res/<aar>/, making it linkable by Debian's API-29 aapt:
//     - drops resource dirs qualified -vNN with NN > 29 (values-v31, drawable-v33, ...)
//     - drops android:X attributes / <item name="android:X"> / references ?android:attr/X, @android:type/X unknown to API 29
//     - in <declare-styleable>, renames <attr name="android:X"/> (X unknown) to a placeholder app attr "android_X",
//       so the R field Styleable_android_X still exists and hasValue() is simply false
//     - drops aapt2-only elements (<macro>, <overlayable>, <staging-public-group*>)
//  3. runs aapt once for app res + all AAR res (--auto-add-overlay) -> target/resources.ap_, app R.java, R.txt
//  4. writes R.java for every AAR package (symbols from the AAR's R.txt, ids from the merged table)
//  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * All state is static and filled in order: loadFrameworkPublic fills fwPublic and collectMacros
 * fills macros before copyRes, whose filters read both; dropped only counts removed items for the
 * summary line.
 */
public class AarPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * The same framework apk is passed to aapt with -I and dumped by loadFrameworkPublic; the
   * framework.apk system property overrides the default path.
   */
  static final String FRAMEWORK = System.getProperty("framework.apk", "/usr/share/android-framework-res/framework-res.apk");
  static final int MAX_API = 29;
  /**
   * Holds type/name of framework resources whose spec is public; anything absent counts as unknown
   * to the target API in badRef and badAndroidName.
   */
  static Set<String> fwPublic = new HashSet<>(); // "attr/lStar", "style/Theme", ...
  static int dropped = 0;

  public static void main(String[] args) throws Exception {
    // args[0] is the project directory and args[1] the app package; an optional args[2] lists
    // extra packages that get a copy of the app R class.
    Path base = Paths.get(args[0]).toAbsolutePath();
    String appPkg = args[1];
    Path target = base.resolve("target");
    Path classes = target.resolve("classes");
    Path aarRes = target.resolve("aar-res");
    Path gen = target.resolve("generated-sources/r");
    String aarList = Files.readString(target.resolve("aars.txt")).trim();
    // aars.txt is split on the platform path separator and blank pieces are skipped, so an empty
    // list yields no AARs.
    List<Path> aars = Arrays.stream(aarList.split(File.pathSeparator)).filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());

    Path stamp = target.resolve("aar-prep.stamp");
    String stampText = aarList + "\n" + Files.getLastModifiedTime(base.resolve("tools/AarPrep.java"));
    // Unpacking is skipped only when the stamp matches both the AAR list and this file's
    // modification time and aar-res still exists; changing either redoes every AAR.
    boolean libsUpToDate = Files.exists(stamp) && Files.readString(stamp).equals(stampText) && Files.isDirectory(aarRes);

    loadFrameworkPublic();
    // Macros are gathered only when resources are copied, since the copy filters are their only
    // consumer through expand.
    if (!libsUpToDate) for (Path aar : aars) collectMacros(aar);
    List<Path> resDirs = new ArrayList<>();
    Map<String, Path> libRtxt = new LinkedHashMap<>(); // package -> R.txt
    Files.createDirectories(classes);
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path out = aarRes.resolve(name);
      String pkg = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        ZipEntry man = z.getEntry("AndroidManifest.xml");
        if (man != null) {
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(man).readAllBytes(), "UTF-8"));
          if (m.find()) pkg = m.group(1);
        }
        ZipEntry rtxt = z.getEntry("R.txt");
        if (!libsUpToDate) {
          deleteTree(out);
          Files.createDirectories(out);
          for (ZipEntry e : Collections.list(z.entries())) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              unzipJar(z.getInputStream(e), classes);
            } else if (n.startsWith("res/")) {
              copyRes(n.substring(4), z.getInputStream(e), out.resolve("res"));
            } else if (n.equals("R.txt")) {
              Files.copy(z.getInputStream(e), out.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
        // Runs in both branches, so a reused run still collects R.txt paths; AARs with an empty
        // R.txt or no package get no R class.
        if (rtxt != null && rtxt.getSize() != 0 && pkg != null) libRtxt.put(pkg, out.resolve("R.txt"));
      }
      if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
    }
    // The stamp is written only after every AAR was copied, so a run that fails midway repeats the
    // unpacking next time.
    if (!libsUpToDate) Files.writeString(stamp, stampText);
    System.out.println("[aar-prep] " + aars.size() + " AARs, " + resDirs.size() + " with res, " + libRtxt.size()
        + " R packages" + (libsUpToDate ? " (unchanged, reused)" : ", dropped " + dropped + " API>29 items"));

    // 3. aapt
    deleteTree(gen);
    Files.createDirectories(gen);
    Path rtxtDir = target.resolve("aapt-symbols");
    Files.createDirectories(rtxtDir);
    // --auto-add-overlay lets each further -S directory add resources the earlier ones lack, and
    // --output-text-symbols writes the merged R.txt into aapt-symbols, which readTable parses.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", FRAMEWORK,
        "-F", target.resolve("resources.ap_").toString(),
        "-J", gen.toString(),
        "--custom-package", appPkg,
        "--output-text-symbols", rtxtDir.toString()));
    if (Files.isDirectory(base.resolve("src/main/res"))) { cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    long t0 = System.currentTimeMillis();
    runAapt(cmd);
    // Example: the merged R.txt line "int color primary 0x7f050001" becomes key "color primary"
    // with value "0x7f050001".
    Map<String, String> table = readTable(rtxtDir.resolve("R.txt"));
    // 3b. stubs for symbols that libraries' R.txt declare but no kept resource defines (e.g. material's m3_dynamic_* colors
    //     that only exist in dropped values-v31, or abc_* drawables of older appcompat): give them real ids + dummy values
    Path stubs = target.resolve("aar-res-stubs/res");
    deleteTree(stubs.getParent());
    StringBuilder sv = new StringBuilder("<resources>\n");
    int nStubs = 0;
    Set<String> seenStub = new HashSet<>();
    // Each library symbol missing from the merged table gets a placeholder; seenStub keeps a
    // symbol declared by several libraries from being written twice.
    for (Path rt : libRtxt.values()) for (String line : Files.readAllLines(rt)) {
      String[] f = line.split(" ", 4);
      if (f.length < 4 || table.containsKey(f[1] + " " + f[2]) || !seenStub.add(f[1] + " " + f[2])) continue;
      String n = f[2], v = null;
      switch (f[1]) {
        case "color": v = "<color name=\"" + n + "\">#00000000</color>"; break;
        case "drawable": v = "<drawable name=\"" + n + "\">#00000000</drawable>"; break;
        case "id": v = "<item type=\"id\" name=\"" + n + "\"/>"; break;
        case "attr": v = "<attr name=\"" + n + "\" format=\"reference\"/>"; break;
        case "bool": v = "<bool name=\"" + n + "\">false</bool>"; break;
        case "integer": v = "<integer name=\"" + n + "\">0</integer>"; break;
        case "dimen": v = "<dimen name=\"" + n + "\">0dp</dimen>"; break;
        case "string": v = "<string name=\"" + n + "\"></string>"; break;
        case "style": v = "<style name=\"" + n + "\" parent=\"\"/>"; break;
        case "menu": Files.createDirectories(stubs.resolve("menu"));
          Files.writeString(stubs.resolve("menu/" + n + ".xml"), "<menu xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n"); nStubs++; break;
        case "layout": Files.createDirectories(stubs.resolve("layout"));
          Files.writeString(stubs.resolve("layout/" + n + ".xml"), "<FrameLayout xmlns:android=\"http://schemas.android.com/apk/res/android\" android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"/>\n"); nStubs++; break;
        default: break; // styleable indexes etc.: left to the fallback below
      }
      if (v != null) { sv.append("  ").append(v).append("\n"); nStubs++; }
    }
    // Only when stubs exist does aapt run a second time with the stub directory appended, and the
    // table is reread so later steps see the stub ids; menu and layout stubs also count, so
    // stubs.xml is written even if it holds no values.
    if (nStubs > 0) {
      Files.createDirectories(stubs.resolve("values"));
      Files.writeString(stubs.resolve("values/stubs.xml"), sv.append("</resources>\n"));
      cmd.add("-S"); cmd.add(stubs.toString());
      deleteTree(gen); Files.createDirectories(gen);
      runAapt(cmd);
      table = readTable(rtxtDir.resolve("R.txt"));
    }
    System.out.println("[aar-prep] aapt ok in " + (System.currentTimeMillis() - t0) + " ms (" + nStubs + " stub resources)");

    // Debian's aapt writes the app R.java at the -J root when --custom-package is given: move it to its package dir
    Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    if (Files.exists(gen.resolve("R.java"))) { Files.createDirectories(appR.getParent()); Files.move(gen.resolve("R.java"), appR, StandardCopyOption.REPLACE_EXISTING); }
    // the game screen (com.calvafen.game) ships its resources in this app's table: give it the same R under its package
    for (String extra : args.length > 2 ? args[2].split(",") : new String[0]) {
      Path extraR = gen.resolve(extra.replace('.', '/')).resolve("R.java");
      Files.createDirectories(extraR.getParent());
      // Pattern.quote makes the dots in the app package match literally, and only the first
      // package line is replaced.
      Files.writeString(extraR, Files.readString(appR).replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + extra + ";"));
    }

    // 4. library R classes
    int missing = 0;
    for (Map.Entry<String, Path> e : libRtxt.entrySet()) {
      String pkg = e.getKey();
      // The app's own package is skipped because aapt already generated its R class.
      if (pkg.equals(appPkg)) continue;
      Map<String, StringBuilder> byType = new TreeMap<>();
      for (String line : Files.readAllLines(e.getValue())) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String val = table.get(f[1] + " " + f[2]);
        // A symbol absent even after stubbing becomes 0, or an empty array for int[] entries such
        // as styleables, so the class still compiles; each is logged and counted.
        if (val == null) { missing++; System.out.println("[aar-prep]   no id for " + pkg + ".R." + f[1] + "." + f[2]); val = f[0].equals("int[]") ? "{ }" : "0"; }
        byType.computeIfAbsent(f[1], k -> new StringBuilder())
            .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(val).append(";\n");
      }
      StringBuilder src = new StringBuilder("/* generated by tools/AarPrep.java */\npackage " + pkg + ";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> t : byType.entrySet())
        src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
      src.append("}\n");
      Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, src);
    }
    System.out.println("[aar-prep] wrote R for " + libRtxt.size() + " library packages; symbols missing from table: " + missing);

    // 5. Robolectric build-system config (binary resources)
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // Robolectric reads this file from the test classpath to find the manifest, the packaged
    // resources and the package of R.
    Files.writeString(cfg,
        "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n" +
        "android_resource_apk=" + target.resolve("resources.ap_") + "\n" +
        "android_custom_package=" + appPkg + "\n");
  }

  static void runAapt(List<String> cmd) throws Exception {
    // inheritIO shows aapt's output in the build log; a non-zero exit stops the build with the
    // full command in the message.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) throw new RuntimeException("aapt failed rc=" + rc + ": " + String.join(" ", cmd));
  }

  static Map<String, String> readTable(Path rtxt) throws IOException {
    Map<String, String> table = new HashMap<>(); // "type name" -> value text
    for (String line : Files.readAllLines(rtxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) table.put(f[1] + " " + f[2], f[3]);
    }
    return table;
  }

  static void loadFrameworkPublic() throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    // Captures type/name and the hex spec flags from each spec line of the dump; only specs with
    // flag bit 0x40000000, aapt's public flag, are kept.
    Pattern pat = Pattern.compile("^\\s+spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x([0-9a-fA-F]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = pat.matcher(l); if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1)); }
    }
    p.waitFor();
    // Fewer than 1000 public entries means the dump failed, for example a missing apk; continuing
    // would have every android: reference filtered out.
    if (fwPublic.size() < 1000) throw new RuntimeException("could not read framework resources from " + FRAMEWORK);
  }

  /**
   * Macro name to value, gathered from all AARs; a name defined twice keeps the last one read.
   */
  static Map<String, String> macros = new HashMap<>();

  /** aapt2 <macro name="x">value</macro> definitions, expanded at every @macro/x use (aapt v1 has no macros) */
  static void collectMacros(Path aar) throws Exception {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        if (!e.getName().matches("res/values[^/]*/[^/]+\\.xml")) continue;
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        Document doc = f.newDocumentBuilder().parse(z.getInputStream(e));
        NodeList l = doc.getElementsByTagName("macro");
        for (int i = 0; i < l.getLength(); i++) {
          Element m = (Element) l.item(i);
          macros.put(m.getAttribute("name"), m.getTextContent().trim());
        }
      }
    }
  }

  static String expand(String v) {
    // Follows chains of macros up to 20 steps: if a expands to @macro/b and b to ?attr/x, the loop
    // ends with ?attr/x; an unknown name throws, and a chain still unresolved after 20 steps is
    // returned as it stands.
    for (int i = 0; v != null && v.trim().startsWith("@macro/") && i < 20; i++) {
      String r = macros.get(v.trim().substring(7));
      if (r == null) throw new RuntimeException("unknown macro " + v);
      v = r;
    }
    return v;
  }

  /**
   * The lookahead requires the number to end the qualifier list or precede another dash, e.g.
   * values-night-v31 yields 31.
   */
  static final Pattern API_QUAL = Pattern.compile("-v(\\d+)(?=$|-)");

  static void copyRes(String rel, InputStream in, Path resOut) throws Exception {
    // dir is the first path segment, such as values-v31 for values-v31/strings.xml, or empty for a
    // file at the res root.
    String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
    Matcher m = API_QUAL.matcher(dir);
    if (m.find() && Integer.parseInt(m.group(1)) > MAX_API) { dropped++; return; }
    Path out = resOut.resolve(rel);
    Files.createDirectories(out.getParent());
    // Non-XML files and everything under raw are copied byte for byte; raw files are app data that
    // aapt does not compile.
    if (!rel.endsWith(".xml") || dir.startsWith("raw")) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); return; }
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document doc = f.newDocumentBuilder().parse(in);
    // values files are filtered by resource element; other XML such as layouts and drawables by
    // attribute through the whole tree.
    if (dir.startsWith("values")) filterValues(doc.getDocumentElement());
    else filterXml(doc.getDocumentElement());
    Transformer tr = TransformerFactory.newInstance().newTransformer();
    tr.transform(new DOMSource(doc), new StreamResult(out.toFile()));
  }

  /** true if value references a framework resource that API 29 does not have publicly */
  static boolean badRef(String v) {
    // Example: ?android:attr/lStar gives type attr and name lStar and is bad unless attr/lStar is
    // public; ?android:lStar defaults to attr, and @color/x does not match, so it is never bad.
    if (v == null) return false;
    v = v.trim();
    Matcher m = Pattern.compile("^[?@]\\*?android:(?:(\\w+)/)?([\\w.]+)$").matcher(v);
    if (!m.find()) return false;
    String type = m.group(1) == null ? "attr" : m.group(1);
    return !fwPublic.contains(type + "/" + m.group(2));
  }

  static boolean badAndroidName(String name) {
    // Only android:-prefixed names are checked, as attributes: android:lStar is bad unless
    // attr/lStar is public.
    return name != null && name.startsWith("android:") && !fwPublic.contains("attr/" + name.substring(8));
  }

  static void expandText(Element e) {
    for (Element c : children(e)) expandText(c);
    // Children are expanded first, and only leaf elements whose text starts with @macro/ are
    // rewritten.
    if (children(e).isEmpty() && e.getTextContent().trim().startsWith("@macro/")) e.setTextContent(expand(e.getTextContent()));
  }

  static void filterValues(Element root) {
    // children() returns a fresh list, so removing or replacing elements of root inside the loop
    // does not disturb the iteration.
    expandText(root);
    for (Element e : children(root)) {
      String tag = e.getTagName();
      if (tag.equals("macro") || tag.equals("overlayable") || tag.startsWith("staging-public-group")) { root.removeChild(e); dropped++; continue; }
      if (tag.equals("id")) { // aapt2 shorthand <id name="x"/> -> aapt v1 <item type="id" name="x"/>
        Element it = root.getOwnerDocument().createElement("item");
        it.setAttribute("type", "id"); it.setAttribute("name", e.getAttribute("name"));
        root.replaceChild(it, e); continue;
      }
      if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) { // aapt v1: "Fraction types not allowed" in <dimen>
        Element it = root.getOwnerDocument().createElement("item");
        it.setAttribute("type", "dimen"); it.setAttribute("format", "fraction"); it.setAttribute("name", e.getAttribute("name"));
        it.setTextContent(e.getTextContent().trim());
        root.replaceChild(it, e); continue;
      }
      if (tag.equals("declare-styleable")) {
        for (Element a : children(e)) {
          String n = a.getAttribute("name");
          if (n.startsWith("android:")) a.removeAttribute("format"); // aapt v1: "Attribute android:X has already been defined"
          // The broad format lets the renamed attribute accept whatever value type a style assigns
          // to it.
          if (badAndroidName(n)) { a.setAttribute("name", "android_" + n.substring(8)); a.setAttribute("format", "reference|string|color|dimension|float|integer|boolean|fraction"); dropped++; }
        }
      } else if (tag.equals("style")) {
        for (Element it : children(e)) {
          // A style item goes when it names an unknown android attribute or its value points at a
          // missing framework resource.
          if (badAndroidName(it.getAttribute("name")) || badRef(it.getTextContent())) { e.removeChild(it); dropped++; }
        }
        if (badRef(e.getAttribute("parent"))) { e.setAttribute("parent", ""); dropped++; } // "" = no parent (absent would mean implicit dotted parent)
      } else if (!tag.equals("attr") && !tag.equals("eat-comment") && badRef(e.getTextContent()) && e.getElementsByTagName("*").getLength() == 0) {
        root.removeChild(e); dropped++;
      } else if (tag.equals("attr") && badAndroidName(e.getAttribute("name"))) {
        root.removeChild(e); dropped++;
      }
    }
  }

  static void filterXml(Element e) {
    NamedNodeMap attrs = e.getAttributes();
    // Attributes are only collected here and removed after the loop, because removing from the
    // live NamedNodeMap would shift the indexes still to be visited.
    List<Attr> remove = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().startsWith("@macro/")) a.setValue(expand(a.getValue()));
      // E.g. @id/title becomes @+id/title, which defines the id if no earlier file did.
      if (a.getValue().startsWith("@id/")) a.setValue("@+id/" + a.getValue().substring(4)); // aapt v1: no forward @id refs
      // Any android-namespace attribute not public in the framework goes, as does any attribute
      // whose value is a missing framework reference.
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !fwPublic.contains("attr/" + a.getLocalName())) remove.add(a);
      else if (badRef(a.getValue())) remove.add(a);
    }
    for (Attr a : remove) { e.removeAttributeNode(a); dropped++; }
    for (Element c : children(e)) filterXml(c);
  }

  static List<Element> children(Element e) {
    List<Element> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
    return out;
  }

  static void unzipJar(InputStream in, Path dest) throws IOException {
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Directories, module-info.class, multi-release META-INF/versions entries and signature or
      // manifest files are not extracted.
      if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
      Path out = dest.resolve(n).normalize();
      // Entries whose normalized path leaves dest, such as ../x, are skipped.
      if (!out.startsWith(dest)) continue;
      Files.createDirectories(out.getParent());
      // Jars are merged into one directory, so a later jar's class of the same name replaces an
      // earlier one.
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order visits children before parents, so each directory is empty when deleted;
    // failed deletes are ignored.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }
}
