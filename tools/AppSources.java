// Stages the program's sources for the compilers: every .java/.kt under src/main/java and stubs/,
// less the files that the pom's <app.files.left.out> names (README says why each is left out).
// -Dextra.src=a,b (paths under src/main/java) brings left-out files in for a local trial build.
// Tests (src/test/java) are staged the same way into <test-out>; a test that names a left-out class is held back
// (and said so), so that one area's unfinished screen does not stop the other tests from compiling.
// Usage: java tools/AppSources.java <src> <stubs> <out> "<left-out paths>" "<extra paths>" <test-src> <test-out>
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class AppSources {
  public static void main(String[] a) throws IOException {
    Path src = Paths.get(a[0]), stubs = Paths.get(a[1]), out = Paths.get(a[2]);
    Set<String> leftOut = new HashSet<>(Arrays.asList(a[3].trim().split("[\\s,]+")));
    Set<String> extra = new HashSet<>(Arrays.asList((a.length > 4 ? a[4] : "").trim().split("[\\s,]+")));
    leftOut.removeAll(extra);
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
    int n = 0;
    for (Path root : List.of(src, stubs)) {
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          String rel = root.relativize(p).toString().replace('\\', '/');
          if (!(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
          if (root == src && leftOut.contains(rel)) continue;
          Path to = out.resolve(rel);
          Files.createDirectories(to.getParent());
          Files.copy(p, to);
          n++;
        }
      }
    }
    if (a.length > 6) stageTests(Paths.get(a[5]), Paths.get(a[6]), leftOut, out);
    for (String l : leftOut) if (!l.isEmpty() && !Files.exists(src.resolve(l))) System.err.println("AppSources: no such file left out: " + l);
    System.out.println("AppSources: " + n + " source files staged in " + out);
  }

  static void stageTests(Path src, Path out, Set<String> leftOut, Path staged) throws IOException {
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
    if (!Files.isDirectory(src)) return;
    Map<String, String> missing = new HashMap<>();   // full class name -> path, for every left-out class
    for (String l : leftOut) {
      String base = l.replaceAll("\\.(java|kt)$", "");
      if (!l.isEmpty() && !Files.exists(staged.resolve(base + ".java")) && !Files.exists(staged.resolve(base + ".kt")))
        missing.put(base.replace('/', '.'), l);
    }
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(p).toString().replace('\\', '/'), text = Files.readString(p), held = null;
        String pkg = rel.contains("/") ? rel.substring(0, rel.lastIndexOf('/')).replace('/', '.') : "";
        for (Map.Entry<String, String> m : missing.entrySet()) {
          String cls = m.getKey(), simple = cls.substring(cls.lastIndexOf('.') + 1);
          boolean samePkg = cls.equals(pkg + "." + simple);
          if (text.contains("import " + cls + ";") || text.contains("import " + cls + "\n")
              || (samePkg && java.util.regex.Pattern.compile("\\b" + java.util.regex.Pattern.quote(simple) + "\\b").matcher(text).find())) { held = m.getValue(); break; }
        }
        if (held != null) { System.out.println("AppSources: test " + rel + " held back: it needs " + held + ", left out"); continue; }
        Path to = out.resolve(rel);
        Files.createDirectories(to.getParent());
        Files.copy(p, to);
      }
    }
  }
}
