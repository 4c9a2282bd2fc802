/*
 * Turns the AARs in target/aars/all into classes and aapt input, then runs aapt once. main unzips
 * their jars unless the marker file already holds the same sorted AAR list. Only for AARs that are
 * also in aars/main does it collect manifest packages and copy res/ entries into aar-res, passing
 * XML through rewrite with the names from frameworkAttrs. projectRPackages adds the app-src
 * packages that use an R class, and everything feeds the final aapt call. aapt must be on the
 * PATH, since frameworkAttrs and that call both run it by name.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (java PrepareAndroid.java basedir target):
 * unpacks the AARs' classes onto the class path, rewrites their resources into a form that
 * Debian's aapt (API 29) accepts, and runs aapt to make R for every package that needs one
 * and the resource table (target/resources.ap_) that Robolectric loads.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a whole line that imports some package's R, with the semicolon optional so Kotlin
     * matches too; for example, import com.example.lib.R gives com.example.lib.
     */
    static final Pattern R_IMPORT = Pattern.compile("^import\\s+([\\w.]+)\\.R\\s*;?[ \\t]*$", Pattern.MULTILINE);
    /**
     * Matches a bare R.<type>. reference; the lookbehind skips android.R.id.x and names such as
     * MyR.id.x.
     */
    static final Pattern R_USE = Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|color|dimen|style|styleable|mipmap|anim|integer|attr|array|raw|xml|bool)\\.");
    static final Pattern SRC_PACKAGE = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE);

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path mainAars = target.resolve("aars/main"), allAars = target.resolve("aars/all");
        Path resOut = target.resolve("aar-res");
        Set<String> frameworkAttrs = frameworkAttrs();
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        String aarList;
        // Sorted names joined by newlines; stored in the marker at the end, so the next run unzips
        // the jars again only when this list differs.
        try (Stream<Path> files = Files.list(allAars)) {
            aarList = files.map(f -> f.getFileName().toString()).sorted().collect(Collectors.joining("\n"));
        }
        Path marker = target.resolve("classes/.aars");
        boolean unpacked = Files.exists(marker) && Files.readString(marker).equals(aarList);
        try (Stream<Path> files = Files.list(allAars)) {
            for (Path aar : files.sorted().collect(Collectors.toList())) {
                // Every AAR's jars are unpacked, into classes for main AARs and into test-classes
                // otherwise; packages and resources come only from main ones.
                boolean main = Files.exists(mainAars.resolve(aar.getFileName()));
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path classes = target.resolve(main ? "classes" : "test-classes");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (!unpacked && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                            unzip(zip.getInputStream(e), classes);
                        } else if (main && n.equals("AndroidManifest.xml")) {
                            Matcher m = PACKAGE.matcher(read(zip.getInputStream(e)));
                            if (m.find()) packages.add(m.group(1));
                        } else if (main && n.startsWith("res/") && !e.isDirectory() && !newerThan29(n)) {
                            Path out = resOut.resolve(name).resolve(n);
                            Files.createDirectories(out.getParent());
                            if (n.endsWith(".xml")) {
                                Files.writeString(out, rewrite(read(zip.getInputStream(e)), n, frameworkAttrs));
                            } else {
                                Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // aar-res is never cleared here, so a res directory left by an earlier run also
                // counts.
                Path res = resOut.resolve(name).resolve("res");
                if (main && Files.isDirectory(res)) resDirs.add(res);
            }
        }
        Files.createDirectories(target.resolve("classes"));
        Files.writeString(marker, aarList);
        packages.addAll(projectRPackages(target.resolve("app-src")));
        packages.remove("com.bytedance.bdoligame");

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        // -m writes R sources into -J and -F writes the packed resource table. --auto-add-overlay
        // lets the later -S directories add resources the app's own res lacks. The app's res comes
        // first, then the AARs' in sorted order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /** Packages of the project's sources that use an R class of their own or import one. */
    static Set<String> projectRPackages(Path src) throws IOException {
        Set<String> out = new TreeSet<>();
        if (!Files.isDirectory(src)) return out;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                    .collect(Collectors.toList())) {
                String text = Files.readString(f);
                Matcher imp = R_IMPORT.matcher(text);
                boolean imported = false;
                while (imp.find()) {
                    // Every imported R package counts except android's. Any R import, android.R
                    // included, sets imported, so that file is not also checked for bare R uses.
                    if (!imp.group(1).equals("android")) out.add(imp.group(1));
                    imported = true;
                }
                // A bare R use without an R import means the file's own package's R, so the name
                // from its package line is added.
                if (!imported && R_USE.matcher(text).find()) {
                    Matcher pkg = SRC_PACKAGE.matcher(text);
                    if (pkg.find()) out.add(pkg.group(1));
                }
            }
        }
        return out;
    }

    static boolean newerThan29(String entry) {
        // Reads the -v<number> qualifier of the entry's directory: res/values-v30/a.xml and
        // res/layout-land-v31/b.xml give true, while res/values-v29/ and res/drawable/ give false.
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)[^/]*/").matcher(entry);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /** The rewrites that make AndroidX resource XML acceptable to aapt against API 29. */
    static String rewrite(String xml, String entry, Set<String> attrs) {
        // <id name=...> becomes the equivalent <item type="id"> form, and each @id/ reference
        // becomes @+id/, so aapt creates the id where it is used.
        xml = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
        xml = xml.replace("\"@id/", "\"@+id/");
        // android: attributes that API 29 lacks, in layouts and drawables ...
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, attrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        xml = sb.toString();
        // ... and in style items.
        m = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)").matcher(xml);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, attrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        xml = sb.toString();
        if (entry.startsWith("res/values")) xml = rewriteStyleables(xml, attrs);
        return xml;
    }

    static String rewriteStyleables(String xml, Set<String> attrs) {
        Matcher ds = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (ds.find()) {
            // The set is per styleable: a repeated attr name within one styleable is removed,
            // while the same name in another styleable stays.
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([\\w:]+)\"[^>]*?(/>|>.*?</attr>)").matcher(ds.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String name = a.group(1);
                String repl;
                if (!seen.add(name)) {
                    repl = "";
                } else if (name.startsWith("android:")) {
                    // A known android: attr shrinks to a bare reference and loses any format or
                    // body; for example, an android:text entry becomes <attr
                    // name="android:text"/>. An unknown one is dropped.
                    repl = attrs.contains(name.substring(8)) ? "<attr name=\"" + name + "\"/>" : "";
                } else {
                    repl = a.group();
                }
                a.appendReplacement(body, Matcher.quoteReplacement(repl));
            }
            a.appendTail(body);
            ds.appendReplacement(out, Matcher.quoteReplacement(ds.group(1) + body + ds.group(3)));
        }
        ds.appendTail(out);
        return out.toString();
    }

    static Set<String> frameworkAttrs() throws Exception {
        // stdout and stderr are merged and read to the end before waitFor, so aapt cannot block on
        // a full pipe. The exit code isn't checked, so a failed dump leaves the set small, and
        // rewrite then strips every android: name missing from it.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(read(p.getInputStream()));
        while (m.find()) out.add(m.group(1));
        p.waitFor();
        return out;
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static void unzip(InputStream jar, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // && binds tighter than ||: directories are skipped, and so are META-INF entries
                // unless they are under META-INF/services, which ServiceLoader reads from the
                // class path.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services")) continue;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
