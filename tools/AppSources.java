// Stages the program's sources for the compilers: every .java/.kt under src/main/java and stubs/,
// less the files that the pom's <app.files.left.out> names (README says why each is left out).
// -Dextra.src=a,b (paths under src/main/java) brings left-out files in for a local trial build.
// Usage: java tools/AppSources.java <src> <stubs> <out> "<left-out paths>" "<extra paths>"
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
    for (String l : leftOut) if (!l.isEmpty() && !Files.exists(src.resolve(l))) System.err.println("AppSources: no such file left out: " + l);
    System.out.println("AppSources: " + n + " source files staged in " + out);
  }
}
