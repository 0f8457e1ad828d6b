// Flattens the dependency closure of AndroidX / Material artifacts the way Gradle would
// (highest requested version wins) and prints Maven <dependency> entries with the right
// <type> (aar/jar) and a wildcard exclusion, so Maven never follows the (often type-less)
// POM edges itself.  Non-Android dependencies (kotlin, kotlinx, guava, jspecify...) are
// printed as plain jar dependencies at the highest requested version, left to Maven.
// Usage: java tools/FlattenAndroidDeps.java <scope> <g:a:v>... [--exclude-from file-with-g:a-lines]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Resolves the version closure of Android artifacts by reading their POMs from the local Maven
 * repository and prints one flat list of Maven dependency entries. main seeds the selection from
 * the command-line coordinates, takes dependencyManagement versions from --bom POMs as
 * constraints, then loops: it raises versions to constraints, fetches unread Android POMs through
 * fetch, and merges each POM's runtime dependencies into the selection, keeping the higher
 * version. Only Android groups are expanded, so other libraries contribute just their own
 * coordinates. UNAVAILABLE is shared by fetch and main and marks coordinates that Maven could not
 * supply.
 */
public class FlattenAndroidDeps {
  /**
   * The default local repository layout; every POM path built by pom is resolved under this
   * directory.
   */
  static final Path REPO = Paths.get(System.getProperty("user.home"), ".m2", "repository");
  static boolean isAndroid(String g) { return g.startsWith("androidx.") || g.startsWith("com.google.android.") || g.startsWith("com.android.billingclient"); }

  /**
   * Compares versions piece by piece after splitting on dots and dashes, so "1.10.0" beats "1.9.4"
   * (10 > 9) and "alpha02" sorts before "beta01" by plain string order.
   */
  static int cmp(String a, String b) {
    String[] x = a.split("[.-]"), y = b.split("[.-]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      if (pn && qn) { int c = Long.compare(Long.parseLong(p), Long.parseLong(q)); if (c != 0) return c; continue; }
      if (p.isEmpty()) return qn ? -1 : 1;   // 1.0 < 1.0.1, 1.0 > 1.0-alpha
      if (q.isEmpty()) return pn ? 1 : -1;
      // A numeric piece outranks a word piece, so "1.0.1" is newer than "1.0.alpha".
      if (pn) return 1; if (qn) return -1;
      int c = p.compareTo(q); if (c != 0) return c;
    }
    return 0;
  }

  static String clean(String v) {            // "[1.9.4]" -> 1.9.4, "[1.0,2.0)" -> 1.0
    v = v.trim().replaceAll("[\\[\\]()]", "");
    return v.contains(",") ? v.substring(0, v.indexOf(',')) : v;
  }

  /**
   * For example, androidx.core:core:1.9.0 maps to androidx/core/core/1.9.0/core-1.9.0.pom.
   */
  static Path pom(String g, String a, String v) { return REPO.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom"); }

  static final Set<String> UNAVAILABLE = new HashSet<>();
  /**
   * Tries the whole batch first and falls back to one coordinate per Maven run only if the batch
   * fails, so a single missing artifact cannot hide the others.
   */
  static void fetch(Collection<String> gavs) throws Exception {
    if (!fetchBatch(gavs)) for (String gav : gavs) if (!fetchBatch(List.of(gav))) { UNAVAILABLE.add(gav); System.err.println("WARN not in the repository: " + gav); }
  }
  /**
   * Writes a throwaway project that depends on each missing POM as type pom with a wildcard
   * exclusion, so Maven downloads just those POM files and none of their dependencies. It returns
   * true when no POM is missing or when Maven exits with 0.
   */
  static boolean fetchBatch(Collection<String> gavs) throws Exception {
    List<String> missing = new ArrayList<>();
    for (String gav : gavs) { String[] p = gav.split(":"); if (!Files.exists(pom(p[0], p[1], p[2]))) missing.add(gav); }
    if (missing.isEmpty()) return true;
    Path dir = Files.createTempDirectory("flat");
    StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>");
    for (String gav : missing) { String[] p = gav.split(":");
      sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1]).append("</artifactId><version>").append(p[2])
        .append("</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"); }
    sb.append("</dependencies></project>");
    Files.writeString(dir.resolve("pom.xml"), sb);
    // Maven runs offline when FLAT_OFFLINE is "-o"; its output goes to stderr so stdout carries
    // only the printed dependency entries.
    Process pr = new ProcessBuilder("mvn", "-q", "-B", "-o".equals(System.getenv("FLAT_OFFLINE")) ? "-o" : "-B", "dependency:resolve").directory(dir.toFile()).inheritIO().redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/stderr"))).start();
    return pr.waitFor() == 0;
  }

  static String p0(String gav) { return gav.split(":")[0]; }
  static String p1(String gav) { return gav.split(":")[1]; }
  static String p2(String gav) { return gav.split(":")[2]; }
  /**
   * Returns the trimmed text of the first matching element, or null if there is none.
   */
  static String tag(String xml, String t) { Matcher m = Pattern.compile("<" + t + ">\\s*([^<]*?)\\s*</" + t + ">").matcher(xml); return m.find() ? m.group(1) : null; }

  static void addConstraints(String xml, Map<String, String> constraints) {
    Matcher dm = Pattern.compile("(?s)<dependencyManagement>(.*?)</dependencyManagement>").matcher(xml);
    if (!dm.find()) return;
    Matcher m = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(dm.group(1));
    while (m.find()) {
      String d = m.group(1), g = tag(d, "groupId"), a = tag(d, "artifactId"), v = tag(d, "version");
      // Imported BOMs, versions given as properties and non-Android groups are not recorded as
      // constraints.
      if ("import".equals(tag(d, "scope")) || v == null || v.contains("${") || !isAndroid(g)) continue;
      constraints.merge(g + ":" + a, clean(v), (o, n) -> cmp(o, n) >= 0 ? o : n);
    }
  }

  public static void main(String[] args) throws Exception {
    String scope = args[0];
    Set<String> skip = new HashSet<>();
    Map<String, String> sel = new TreeMap<>();      // g:a -> highest version
    for (int i = 1; i < args.length; i++) {
      // The coordinate after --bom is consumed here and handled in the second pass below.
      if (args[i].equals("--bom")) { i++; continue; }
      // Each listed g:a is still resolved but is left out of the printed output.
      if (args[i].equals("--exclude-from")) { for (String l : Files.readAllLines(Paths.get(args[++i]))) if (!l.isBlank()) skip.add(l.trim()); continue; }
      String[] p = args[i].split(":"); sel.merge(p[0] + ":" + p[1], p[2], (o, n) -> cmp(o, n) >= 0 ? o : n);
    }
    Map<String, String> constraints = new HashMap<>(); // g:a -> version from <dependencyManagement> (Gradle constraints / BOMs)
    List<String> boms = new ArrayList<>();
    // A BOM only supplies constraints, so it is removed from the selection and never printed.
    for (int i = 1; i < args.length; i++) if (args[i].equals("--bom")) { boms.add(args[i + 1]); sel.remove(args[i + 1].split(":")[0] + ":" + args[i + 1].split(":")[1]); }
    fetch(boms);
    for (String b : boms) { String[] p = b.split(":"); addConstraints(Files.readString(pom(p[0], p[1], p[2])), constraints); }
    Map<String, String> packaging = new HashMap<>();
    Map<String, String> reqs = new HashMap<>(sel);
    Set<String> parsed = new HashSet<>();
    // Each pass parses every Android coordinate whose selected version has not been parsed yet.
    // The loop ends when a pass finds none, because versions only move upward.
    while (true) {
      List<String> todo = new ArrayList<>();
      // A constraint raises a version but never lowers it, and it is not applied when that version
      // has already been parsed or is known to be unavailable.
      for (var e : sel.entrySet()) { String c = constraints.get(e.getKey()); if (c != null && cmp(c, e.getValue()) > 0 && !parsed.contains(e.getKey() + ":" + c) && !UNAVAILABLE.contains(e.getKey() + ":" + c)) e.setValue(c); }
      for (var e : sel.entrySet()) if (isAndroid(e.getKey().split(":")[0]) && !parsed.contains(e.getKey() + ":" + e.getValue())) todo.add(e.getKey() + ":" + e.getValue());
      if (todo.isEmpty()) break;
      fetch(todo);
      for (String gav : todo) {
        parsed.add(gav);
        // The file is checked again because a successful batch fetch does not add anything to
        // UNAVAILABLE.
        if (UNAVAILABLE.contains(gav) || !Files.exists(pom(p0(gav), p1(gav), p2(gav)))) { UNAVAILABLE.add(gav); continue; }
        String[] p = gav.split(":");
        // Comments are removed first, so dependencies inside them are not read.
        String xml = Files.readString(pom(p[0], p[1], p[2])).replaceAll("(?s)<!--.*?-->", "");
        addConstraints(xml, constraints);
        // Managed entries are removed, so only real dependencies are matched below.
        String proj = xml.replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "");
        // Only the header before the first dependencies block is searched. An absent packaging
        // element counts as jar, which is Maven's default.
        String pk = tag(proj.replaceAll("(?s)<dependencies>.*", ""), "packaging");
        packaging.put(p[0] + ":" + p[1], pk == null ? "jar" : pk);
        Matcher m = Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(proj);
        while (m.find()) {
          String d = m.group(1);
          String sc = tag(d, "scope"), opt = tag(d, "optional");
          // Test, provided and optional dependencies are not part of the runtime closure.
          if ("test".equals(sc) || "provided".equals(sc) || "true".equals(opt)) continue;
          String g = tag(d, "groupId"), a = tag(d, "artifactId"), v = tag(d, "version");
          if (v == null || v.contains("${")) { System.err.println("WARN no version for " + g + ":" + a + " in " + gav); continue; }
          sel.merge(g + ":" + a, clean(v), (o, n) -> cmp(o, n) >= 0 ? o : n);
          reqs.merge(g + ":" + a, clean(v), (o, n) -> cmp(o, n) >= 0 ? o : n);
        }
      }
    }
    for (var e : sel.entrySet()) {
      if (skip.contains(e.getKey())) continue;
      if (UNAVAILABLE.contains(e.getKey() + ":" + e.getValue())) System.err.println("ERROR selected version not in the repository: " + e.getKey() + ":" + e.getValue());
      String[] ga = e.getKey().split(":");
      boolean android = isAndroid(ga[0]);
      // Non-Android artifacts ending in -jvm are skipped and left to Maven to resolve from their
      // root artifact.
      if (!android && ga[1].endsWith("-jvm")) continue; // KMP platform jars of non-Android libs: Maven resolves them from the root
      String type = android ? ("aar".equals(packaging.get(e.getKey())) ? "aar" : "jar") : "jar";
      // Coordinates packaged as pom have no binary to depend on, so they are not printed.
      if ("pom".equals(packaging.get(e.getKey()))) continue;
      System.out.println("    <dependency><groupId>" + ga[0] + "</groupId><artifactId>" + ga[1] + "</artifactId><version>" + e.getValue() + "</version>"
        + (type.equals("aar") ? "<type>aar</type>" : "") + (scope.equals("compile") ? "" : "<scope>" + scope + "</scope>")
        + (android ? "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>" : "") + "</dependency>");
    }
  }
}
