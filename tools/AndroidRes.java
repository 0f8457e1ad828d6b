// Build-time helper run by Maven (exec-maven-plugin) before compilation.  JDK 17, no dependencies.
//
//  1. Unpacks every AAR that maven-dependency-plugin copied (main and test scope):
//     classes.jar and libs/*.jar are extracted into target/classes (main) or target/test-classes (test),
//     res/, R.txt and AndroidManifest.xml into <work>/aar/<name>/.
//  2. Makes the AAR resources (written for aapt2) digestible by Debian's aapt v1 (10.0.0):
//     - <id name="x"/>                         -> <item type="id" name="x"/>
//     - <macro name="m">v</macro>                -> removed, every @macro/m replaced by v (material >= 1.6)
//     - <dimen name="x">30%</dimen>              -> <item name="x" type="dimen">30%</item>
//     - <attr format="..." name="android:x"/>    -> <attr name="android:x"/> (constraintlayout 2.2)
//     - duplicate <attr> in one <declare-styleable> -> dropped
//     - every id listed in R.txt is pre-declared (aapt v1 rejects forward @id/ references between layouts)
//     - framework ids newer than framework-res.apk (API 29), e.g. android:lStar or @android:color/system_*:
//       with --android-jar a tiny "android" package (-x, package id 0x01) is built from android-all's
//       android.R$attr/$color/... constants for every name framework-res lacks, and given to aapt as a
//       second -I, so values-v31+ folders compile with their real ids.  Without --android-jar, folders
//       qualified -vNN with NN > --max-api (29) are skipped and R.txt symbols defined only there get
//       placeholders, so the R classes keep every field the library bytecode reads.
//  3. Runs aapt once over app res + all library res (--auto-add-overlay), generating R.java for the app package
//     and every library package (--extra-packages), and the resource APK that Robolectric loads.
//  4. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares Android resources for a build that uses aapt v1 and Robolectric. main reads "--key
 * value" pairs into opt and skips all work when the stamp of its inputs is unchanged. Otherwise it
 * unpacks each AAR, rewrites library res into a form aapt v1 accepts, adds a compat values file
 * and optionally a framework extension package, runs aapt once, checks every library R.txt symbol
 * against the generated R.java and writes the Robolectric properties. opt is static state read by
 * every helper, so main fills it before calling stamp, list or frameworkExtension, and the stamp
 * is written only after the last step has succeeded.
 */
public class AndroidRes {
  /**
   * Filled by main with the leading "--" stripped, so "--work /tmp/w" is later read as
   * opt.get("work"); a repeated key keeps its last value.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] a) throws Exception {
    // Arguments are taken in pairs; an odd trailing argument is ignored because the loop needs i +
    // 1 < a.length.
    for (int i = 0; i + 1 < a.length; i += 2) opt.put(a[i].replaceFirst("^--", ""), a[i + 1]);
    Path work = Paths.get(opt.get("work"));
    // With --android-jar the framework extension supplies the newer framework ids, so no folder needs skipping.
    int maxApi = Integer.parseInt(opt.getOrDefault("max-api", opt.containsKey("android-jar") ? "1000" : "29"));
    Path classes = Paths.get(opt.get("classes")), testClasses = Paths.get(opt.get("test-classes"));
    // up-to-date check: same AARs, same app res/manifest/assets, same tool => nothing to do
    String stamp = stamp(a);
    Path stampFile = work.resolve("stamp.txt");
    // A matching stamp is not enough: the APK, an androidx folder in classes and, when asked for,
    // the test config must also exist, so deleting any of them forces a full run.
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(Paths.get(opt.get("apk")))
        && Files.exists(classes.resolve("androidx")) && (!opt.containsKey("test-config") || Files.exists(Paths.get(opt.get("test-config"))))) {
      System.out.println("[android-res] up to date"); return;
    }
    // Removed before any work starts, so a run that throws part-way leaves no matching stamp and
    // the next run redoes everything.
    Files.deleteIfExists(stampFile);
    // Only the unpacked AAR tree is cleared; classes already extracted into the class folders are
    // overwritten file by file rather than deleted.
    deleteTree(work.resolve("aar"));
    Files.createDirectories(work);

    // ---- 1. unpack ------------------------------------------------------------------------------
    List<Lib> libs = new ArrayList<>();
    // mainNames lets an AAR present in both scopes be unpacked once, into classes; test-only AARs
    // are not added to libs, so their resources never reach aapt.
    Set<String> mainNames = new HashSet<>();
    for (Path aar : list(Paths.get(opt.get("aars")), ".aar")) { libs.add(unpack(aar, work, classes)); mainNames.add(aar.getFileName().toString()); }
    if (opt.containsKey("test-aars"))
      for (Path aar : list(Paths.get(opt.get("test-aars")), ".aar"))
        if (!mainNames.contains(aar.getFileName().toString())) unpack(aar, work, testClasses); // test AARs: classes only

    // ---- 2. normalise library resources ----------------------------------------------------------
    Map<String, String> macros = new HashMap<>();
    // Macros from all libraries are collected before any file is rewritten, so a reference can use
    // a definition from another library; a name defined twice keeps the value read last.
    Pattern macroDef = Pattern.compile("<macro name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    for (Lib l : libs) for (Path f : xmlFiles(l.res)) { Matcher m = macroDef.matcher(Files.readString(f)); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    // Only a trailing API qualifier counts, e.g. "values-night-v31" yields 31; a folder without a
    // trailing -vNN is never skipped.
    Pattern qualifiedApi = Pattern.compile("-v(\\d+)$");
    List<Path> resDirs = new ArrayList<>();
    // Holds "type name" keys for everything the app or library res provides; R.txt symbols absent
    // from it get placeholders below.
    Set<String> defined = new HashSet<>();
    // App res is scanned but not rewritten; the type is the folder name before the first '-', so
    // "layout-land/main.xml" adds "layout main", while a values file adds each named entry.
    for (Path f : xmlFiles(Paths.get(opt.get("res")))) { String t = f.getParent().getFileName().toString().split("-")[0];
      if (t.equals("values")) collectValueNames(Files.readString(f), defined); else defined.add(t + " " + stripExt(f.getFileName().toString())); collectPlusIds(Files.readString(f), defined); }
    for (Lib l : libs) {
      if (!Files.isDirectory(l.res)) continue;
      // aapt is given this rewritten copy, never the unpacked res folder.
      Path out = l.dir.resolve("res-aapt1");
      try (Stream<Path> dirs = Files.list(l.res)) {
        // Sorting keeps the output tree and the skip list in the same order on every run.
        for (Path d : dirs.sorted().collect(Collectors.toList())) {
          Matcher q = qualifiedApi.matcher(d.getFileName().toString());
          // The skipped folder name is kept on the Lib so the r-check report can mention it.
          if (q.find() && Integer.parseInt(q.group(1)) > maxApi) { l.skipped.add(d.getFileName().toString()); continue; }
          String type = d.getFileName().toString().split("-")[0];
          for (Path f : list(d, "")) {
            Path dst = out.resolve(d.getFileName()).resolve(f.getFileName());
            Files.createDirectories(dst.getParent());
            if (f.toString().endsWith(".xml")) {
              String s = normalise(Files.readString(f), macros);
              Files.writeString(dst, s);
              // Names are taken from the rewritten text, so a converted <id> or percent dimen is
              // counted under its final form.
              if (type.equals("values")) collectValueNames(s, defined);
              else defined.add(rType(type) + " " + stripExt(f.getFileName().toString()));
              collectPlusIds(s, defined);
            } else {
              // Non-XML files are copied unchanged; stripExt drops ".9.png" whole, so "btn.9.png"
              // in drawable counts as "drawable btn".
              Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
              defined.add(rType(type) + " " + stripExt(f.getFileName().toString()));
            }
          }
        }
      }
      l.out = out;
      resDirs.add(out);
    }

    // pre-declare every id (aapt v1 rejects forward @id/ references); placeholders for R.txt symbols that only the
    // skipped folders defined, so that the R classes keep every field the library bytecode reads
    StringBuilder extra = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    // Several libraries can list the same symbol in R.txt; done keeps each "type name" once across
    // all of them.
    Set<String> done = new HashSet<>();
    List<String> placeholders = new ArrayList<>();
    for (Lib l : libs) if (Files.exists(l.rTxt)) for (String line : Files.readAllLines(l.rTxt)) {
      String[] p = line.split(" ");
      // An R.txt line reads like "int color primary 0x7f010000", so p[1] is the type and p[2] the
      // name; styleable entries get neither an id declaration nor a placeholder.
      if (p.length < 3 || p[1].equals("styleable")) continue;
      String key = p[1] + " " + p[2];
      if (!done.add(key)) continue;
      // Ids are declared here without checking defined, so every listed id exists before any
      // layout references it.
      if (p[1].equals("id")) { extra.append("  <item type=\"id\" name=\"").append(p[2]).append("\"/>\n"); continue; }
      if (defined.contains(key)) continue;
      // A type that placeholder does not handle yields null and no entry; the R check further down
      // then counts that symbol as missing.
      String ph = placeholder(p[1], p[2]);
      if (ph != null) { extra.append("  ").append(ph).append('\n'); placeholders.add(key); }
    }
    extra.append("</resources>\n");
    // The compat values file lives in its own folder under the AAR tree and is added after every
    // library tree in resDirs.
    Path compat = work.resolve("aar").resolve("zz-aapt1-compat").resolve("res").resolve("values");
    Files.createDirectories(compat);
    Files.writeString(compat.resolve("aapt1_compat.xml"), extra);
    resDirs.add(compat.getParent());
    // Lists the keys that received placeholders, one per line, for inspection.
    Files.writeString(work.resolve("placeholders.txt"), String.join("\n", placeholders) + "\n");

    // ---- framework resources newer than framework-res.apk (API 29): a tiny "android" package holding the public
    // ids that android-all (the SDK we compile and test against) defines but framework-res lacks (android:lStar,
    // @android:color/system_accent1_600, ...), passed to aapt as a second -I
    String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    // framework-res is always the first -I; the extension, when built, is added second.
    List<String> includes = new ArrayList<>(List.of("-I", framework));
    if (opt.containsKey("android-jar")) includes.addAll(List.of("-I", frameworkExtension(work, framework, Paths.get(opt.get("android-jar"))).toString()));

    // ---- 3. aapt ------------------------------------------------------------------------------------
    Path gen = Paths.get(opt.get("gen"));
    // Cleared so R.java files of packages that are no longer present do not remain.
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = Paths.get(opt.get("apk"));
    Files.createDirectories(apk.getParent());
    LinkedHashSet<String> extraPackages = new LinkedHashSet<>();
    // A library gets an R class only with a manifest package and a non-empty R.txt; LinkedHashSet
    // drops repeated packages and keeps first-seen order.
    for (Lib l : libs) if (l.pkg != null && Files.exists(l.rTxt) && Files.size(l.rTxt) > 0) extraPackages.add(l.pkg);
    // -m creates package folders under -J, --auto-add-overlay lets later -S folders add resources
    // absent from earlier ones, and "-0 arsc" leaves resources.arsc uncompressed.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-0", "arsc", "-M", opt.get("manifest")));
    cmd.addAll(includes);
    // App res comes first among the -S folders, ahead of every library tree and the compat file.
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(), "-S", opt.get("res")));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    // With no library package this passes an empty string.
    cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages));
    // The exact command line is saved so the aapt run can be repeated by hand.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on a
    // full output pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    Files.writeString(work.resolve("aapt.log"), log);
    if (p.waitFor() != 0) { System.err.println(log); throw new RuntimeException("aapt failed, see " + work.resolve("aapt.log")); }

    // ---- verify that every library R.txt symbol made it into the generated R classes -------------
    int missing = 0;
    StringBuilder report = new StringBuilder();
    for (Lib l : libs) {
      if (l.pkg == null || !Files.exists(l.rTxt)) continue;
      Path r = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
      if (!Files.exists(r)) continue;
      String rj = Files.readString(r);
      for (String line : Files.readAllLines(l.rTxt)) {
        String[] q = line.split(" ");
        // Unlike the compat loop, styleable lines are checked too, e.g. "int[] styleable Foo { ...
        // }" splits into q[1] "styleable" and q[2] "Foo".
        if (q.length < 3) continue;
        if (!rj.contains(" " + q[2] + "=") && !rj.contains(" " + q[2] + " =")) { missing++; report.append(l.name).append(": ").append(line).append('\n'); }
      }
      // Skipped folders are noted in the report even when no symbol is missing.
      if (!l.skipped.isEmpty()) report.append("# ").append(l.name).append(" skipped ").append(l.skipped).append('\n');
    }
    Files.writeString(work.resolve("r-check.txt"), report.toString());
    System.out.println("[android-res] " + libs.size() + " AARs, " + extraPackages.size() + " R packages, " + placeholders.size() + " placeholders, " + missing + " R.txt symbols missing (" + work.resolve("r-check.txt") + ")");
    // Any missing symbol fails the build unless --fail-on-missing is exactly "false"; the report
    // has already been written.
    if (missing > 0 && !"false".equals(opt.get("fail-on-missing"))) throw new RuntimeException(missing + " library R symbols missing, see " + work.resolve("r-check.txt"));

    // ---- 4. Robolectric test_config.properties -------------------------------------------------------
    if (opt.containsKey("test-config")) {
      Path tc = Paths.get(opt.get("test-config"));
      Files.createDirectories(tc.getParent());
      Properties props = new Properties();
      props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
      props.setProperty("android_merged_manifest", Paths.get(opt.get("manifest")).toAbsolutePath().toString());
      props.setProperty("android_custom_package", opt.get("package"));
      try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidRes.java"); }
    }
    Files.writeString(stampFile, stamp);
  }

  /**
   * The stamp covers the full argument line, the path and size of each AAR, and path, size and
   * modification time of each app res and asset file, the manifest and, with --self, the tool
   * itself; it is reduced to the hex hash of that text plus its length.
   */
  static String stamp(String[] args) throws IOException {
    StringBuilder sb = new StringBuilder(String.join(" ", args)).append('\n');
    List<Path> inputs = new ArrayList<>();
    for (String k : List.of("aars", "test-aars")) if (opt.containsKey(k)) for (Path p : list(Paths.get(opt.get(k)), ".aar")) sb.append(p).append(' ').append(Files.size(p)).append('\n');
    for (String k : List.of("res", "assets")) if (opt.containsKey(k) && Files.isDirectory(Paths.get(opt.get(k))))
      try (Stream<Path> s = Files.walk(Paths.get(opt.get(k)))) { s.filter(Files::isRegularFile).sorted().forEach(inputs::add); }
    inputs.add(Paths.get(opt.get("manifest")));
    if (opt.containsKey("self")) inputs.add(Paths.get(opt.get("self")));
    for (Path p : inputs) sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
    return Integer.toHexString(sb.toString().hashCode()) + " " + sb.length();
  }

  /**
   * Type byte, bits 16 to 23 of a framework resource id, expected for each resource type that
   * frameworkExtension reads.
   */
  static final Map<String, Integer> TYPE_IDS = Map.of("attr", 1, "id", 2, "string", 4, "dimen", 5, "color", 6, "drawable", 8, "integer", 0xe, "bool", 0x11);
  /**
   * Collects the names framework-res already has from aapt's dump, then reads the int fields of
   * android.R$<type> in the given jar and writes a dummy value plus a <public> line with the real
   * id for every name not yet known, and packages that file with -x as package "android".
   */
  static Path frameworkExtension(Path work, String framework, Path androidJar) throws Exception {
    Path dir = work.resolve("framework-ext");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Set<String> known = new HashSet<>();
    Process d = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", framework).redirectErrorStream(true).start();
    // A dump line such as "spec resource 0x... android:style/Theme.Material:" gives
    // "style/Theme.Material", and dots become underscores to match R field names:
    // "style/Theme_Material".
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+):").matcher(new String(d.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) known.add(m.group(1).replace('.', '_'));
    d.waitFor();
    StringBuilder x = new StringBuilder("<resources>\n");
    int n = 0;
    // With a null parent the android.R classes come only from the given jar, not from this tool's
    // class path; forName with false runs no static initialiser.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidJar.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "color", "dimen", "string", "drawable", "integer", "bool", "id")) {
        Class<?> c;
        // A type with no R class in the jar is passed over.
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        for (java.lang.reflect.Field f : c.getFields()) {
          if (f.getType() != int.class || known.contains(type + "/" + f.getName())) continue;
          // Example: id 0x0101abcd shifted right by 16 is 0x0101, masked with 0xff gives 0x01,
          // which matches attr, so the field is kept.
          if (((f.getInt(null) >> 16) & 0xff) != TYPE_IDS.get(type)) continue; // staged (flagged) ids live in other type blocks
          String name = f.getName(), id = String.format("0x%08x", f.getInt(null));
          switch (type) {
            case "attr": x.append("<attr name=\"").append(name).append("\"/>"); break;
            // Values are dummies; the <public> line appended after each one fixes the resource to
            // the id read from the jar.
            case "color": case "drawable": x.append("<").append(type).append(" name=\"").append(name).append("\">#00000000</").append(type).append(">"); break;
            case "dimen": x.append("<dimen name=\"").append(name).append("\">0dp</dimen>"); break;
            case "string": x.append("<string name=\"").append(name).append("\"></string>"); break;
            case "integer": x.append("<integer name=\"").append(name).append("\">0</integer>"); break;
            case "bool": x.append("<bool name=\"").append(name).append("\">false</bool>"); break;
            case "id": x.append("<item type=\"id\" name=\"").append(name).append("\"/>"); break;
          }
          x.append("<public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(id).append("\"/>\n");
          n++;
        }
      }
    }
    x.append("</resources>\n");
    Files.writeString(dir.resolve("res/values/public.xml"), x);
    // Package name "android" plus -x builds this APK as a framework package that aapt can take as
    // a second -I.
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path apk = dir.resolve("framework-ext.apk");
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new RuntimeException("framework extension failed:\n" + log);
    System.out.println("[android-res] framework extension: " + n + " resources newer than " + framework);
    return apk;
  }

  /**
   * One unpacked AAR: dir under work/aar, res and rTxt inside it, pkg from its manifest or null,
   * out set only when res exists, and the API folders that were skipped.
   */
  static class Lib { String name, pkg; Path dir, res, rTxt, out; List<String> skipped = new ArrayList<>(); List<String> placeholders = new ArrayList<>(); }

  /**
   * Jars inside the AAR are extracted into classesOut; res, R.txt, the manifest and assets are
   * copied under dir, and any entry whose normalised path would leave dir is ignored.
   */
  static Lib unpack(Path aar, Path work, Path classesOut) throws IOException {
    Lib l = new Lib();
    l.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    l.dir = work.resolve("aar").resolve(l.name);
    l.res = l.dir.resolve("res");
    l.rTxt = l.dir.resolve("R.txt");
    Files.createDirectories(l.dir);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          // The inner jar is read straight from the AAR entry as a stream, without being written
          // to disk first.
          try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { extractJar(in, classesOut); }
        } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("assets/")) {
          Path dst = l.dir.resolve(n).normalize();
          if (!dst.startsWith(l.dir)) continue;
          Files.createDirectories(dst.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
    }
    Path man = l.dir.resolve("AndroidManifest.xml");
    // Takes the first package="..." in the manifest; with no manifest or no match pkg stays null,
    // which keeps the library out of --extra-packages and the R check.
    if (Files.exists(man)) { Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man)); if (m.find()) l.pkg = m.group(1); }
    return l;
  }

  /**
   * The jar manifest, multi-release folders and module-info are passed over so classes from many
   * jars merge into one tree; a later jar overwrites a file with the same path.
   */
  static void extractJar(ZipInputStream in, Path out) throws IOException {
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/") || n.endsWith("module-info.class")) continue;
      Path dst = out.resolve(n).normalize();
      // Entries whose normalised path leaves out are ignored.
      if (!dst.startsWith(out)) continue;
      Files.createDirectories(dst.getParent());
      Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:([^\"]+)\"");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern MACRO_TAG = Pattern.compile("\\s*<macro name=\"[^\"]+\"\\s*>[^<]*</macro>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>");
  /**
   * Matches either a self-closing <attr .../> or an <attr> with a body up to its </attr>, so an
   * attr with enum or flag children is kept or dropped whole.
   */
  static final Pattern ATTR_LINE = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)");

  /**
   * Rewrites in order: id tags, percent dimens, format on android: attrs, macro definitions
   * removed, macro references replaced, then duplicate attrs dropped; quoteReplacement keeps '$'
   * and '\' in values literal.
   */
  static String normalise(String s, Map<String, String> macros) {
    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // Only values ending in % or %p match, e.g. "30%" or "50%p"; "16dp" is left as a dimen.
    s = PERCENT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
    // Only matches when format comes before name; <attr name="android:x" format="..."> is left
    // unchanged.
    s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"android:$1\"");
    s = MACRO_TAG.matcher(s).replaceAll("");
    // With macros {m: "@string/x"}, "@macro/m" becomes "@string/x"; an unknown macro name keeps
    // its original reference text.
    Matcher m = MACRO_REF.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    m.appendTail(sb);
    s = sb.toString();
    // drop duplicate attrs inside one declare-styleable (aapt2 tolerates them, aapt v1 does not)
    m = STYLEABLE.matcher(s);
    sb = new StringBuilder();
    // Each styleable gets its own seen set, so an attr may appear in two styleables; within one
    // block the first occurrence of a name is kept and later ones are removed.
    while (m.find()) {
      Set<String> seen = new HashSet<>();
      Matcher am = ATTR_LINE.matcher(m.group());
      StringBuilder body = new StringBuilder();
      while (am.find()) am.appendReplacement(body, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
      am.appendTail(body);
      m.appendReplacement(sb, Matcher.quoteReplacement(body.toString()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|style|attr|drawable|fraction|plurals|array|item|declare-styleable)\\b([^>]*?)name=\"([^\"]+)\"([^>]*)>");
  /**
   * Keys are "type name" with dots turned into underscores to match R.txt, e.g. style "Theme.App"
   * becomes "style Theme_App"; both array tags map to "array", declare-styleable to "styleable",
   * an item without a type attribute is skipped, and android: names are skipped.
   */
  static void collectValueNames(String s, Set<String> out) {
    s = s.replaceAll("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>", "$0"); // attrs inside styleables still define attrs
    Matcher m = VALUE.matcher(s);
    while (m.find()) {
      String tag = m.group(1), name = m.group(3);
      if (name.startsWith("android:")) continue;
      String type = tag;
      if (tag.equals("item")) { Matcher t = Pattern.compile("type=\"([^\"]+)\"").matcher(m.group(2) + m.group(4)); if (!t.find()) continue; type = t.group(1); }
      if (tag.endsWith("-array")) type = "array";
      if (tag.equals("declare-styleable")) type = "styleable";
      out.add(type + " " + name.replace('.', '_'));
    }
  }
  /**
   * Every "@+id/name" counts as a defined id, in layouts and values alike; the name is kept as
   * written, dots included.
   */
  static void collectPlusIds(String s, Set<String> out) { Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(s); while (m.find()) out.add("id " + m.group(1)); }

  /**
   * Placeholder values only need to compile; any other type, e.g. "anim" or "menu", is logged and
   * returns null.
   */
  static String placeholder(String type, String name) {
    switch (type) {
      case "color": return "<color name=\"" + name + "\">#FF000000</color>";
      case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
      case "string": return "<string name=\"" + name + "\"></string>";
      case "bool": return "<bool name=\"" + name + "\">false</bool>";
      case "integer": return "<integer name=\"" + name + "\">0</integer>";
      case "style": return "<style name=\"" + name + "\"/>";
      case "attr": return "<attr name=\"" + name + "\" format=\"reference\"/>";
      case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
      // A layout cannot be written as a plain value, so the placeholder is an alias to a framework
      // layout.
      case "layout": return "<item type=\"layout\" name=\"" + name + "\">@android:layout/simple_list_item_1</item>";
      default: System.err.println("[android-res] no placeholder for " + type + " " + name); return null;
    }
  }
  static String rType(String dirType) { return dirType; }
  /**
   * Examples: "a.9.png" gives "a", "b.xml" gives "b", "d.e.png" gives "d", and "c" stays "c".
   */
  static String stripExt(String f) { return f.endsWith(".9.png") ? f.substring(0, f.length() - 6) : f.contains(".") ? f.substring(0, f.indexOf('.')) : f; }
  /**
   * Lists regular files directly in d, sorted; a missing folder yields an empty list, and an empty
   * suffix accepts every file.
   */
  static List<Path> list(Path d, String suffix) throws IOException {
    if (!Files.isDirectory(d)) return List.of();
    try (Stream<Path> s = Files.list(d)) { return s.filter(p -> p.toString().endsWith(suffix) && Files.isRegularFile(p)).sorted().collect(Collectors.toList()); }
  }
  /**
   * Walks d recursively with no sorting; a missing folder yields an empty list.
   */
  static List<Path> xmlFiles(Path d) throws IOException {
    if (!Files.isDirectory(d)) return List.of();
    try (Stream<Path> s = Files.walk(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
  }
  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order puts children before their parents, so every folder is empty when it is
    // deleted.
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }
}
