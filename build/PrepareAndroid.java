/*
 * Prepares Android inputs for a plain JVM build. main reads the lists of resolved AARs and unpacks
 * each AAR into target/aars. It copies the classes of each AAR's jars into classes for main AARs,
 * or into test-aar-classes for test-only ones. It then runs aapt package over the app's resources
 * and the main AARs' non-empty res folders to write R sources and resources.ap_, and last writes
 * the properties file the Robolectric tests read. manifestPackage and usesR decide which AAR
 * packages get their own R class through --extra-packages; aapt starts only after every main AAR
 * is unpacked, because its command line is built from their folders.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (generate-sources): unpacks the AARs that Maven resolved, puts their classes where
 * javac and surefire see them, runs aapt over the app's and the AARs' resources to make R and
 * resources.ap_, and writes the config that Robolectric reads.
 * Arguments: the target folder, the framework-res.apk given to aapt with -I.
 */
public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Set<String> main = readList(target.resolve("aars-main.txt"));
        Set<String> test = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists stays only in main, so it is unpacked once, into classes, and not
        // again into test-aar-classes.
        test.removeAll(main);

        // -f overwrites old output, -m writes R into package folders under the -J path, and
        // --auto-add-overlay lets later -S folders add resources that earlier ones lack; the app's
        // own res is the first -S folder, ahead of the AAR folders appended below.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        // Ordered set, so a package named by several AARs is passed once, in the order met.
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : main) {
            Path dir = unpack(aar, target.resolve("aars"), target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only a res folder with at least one entry becomes another -S argument; the try block
            // closes the listing stream.
            if (Files.isDirectory(res)) {
                try (var files = Files.list(res)) {
                    if (files.findAny().isPresent()) {
                        command.add("-S");
                        command.add(res.toString());
                    }
                }
            }
            String pkg = manifestPackage(dir);
            // A package gets an extra R only when the AAR's classes.jar refers to that package's R
            // classes; an AAR without a manifest, a package attribute or such a reference adds
            // nothing.
            if (pkg != null && usesR(dir.resolve("classes.jar"), pkg)) packages.add(pkg);
        }
        // Test-only AARs contribute classes alone: their resources and packages never reach aapt.
        for (String aar : test) unpack(aar, target.resolve("aars"), target.resolve("test-aar-classes"));
        if (!packages.isEmpty()) {
            // Packages are joined by colons, e.g. a.b and c.d become "a.b:c.d"; the flag is left
            // out when none qualify.
            command.add("--extra-packages");
            command.add(String.join(":", packages));
        }
        // Makes sure the -J output folder exists before aapt writes R sources into it.
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // inheritIO puts aapt's output in the build log; a non-zero exit stops the build with the
        // whole command in the message.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the values valid whatever the working directory is when the tests
        // run.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.video.player.videoplayer.sxyvideoplayer\n");
    }

    /**
     * A missing file gives an empty set; otherwise the text is trimmed and split on the platform
     * path separator, empty pieces are skipped and duplicates collapse, e.g. "x.aar::y.aar" gives
     * [x.aar, y.aar].
     */
    private static Set<String> readList(Path file) throws IOException {
        Set<String> set = new LinkedHashSet<>();
        if (!Files.exists(file)) return set;
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isEmpty()) set.add(s);
        }
        return set;
    }

    /** Unpacks one AAR into its own folder (group + artifact), and its jars into classes. */
    private static Path unpack(String aar, Path aars, Path classes) throws IOException {
        Path file = Paths.get(aar);
        // Follows the repository layout group/artifact/version/file.aar: two levels up is the
        // artifact folder and its parent's name is the group's last segment, so
        // .../g/lib/v/lib.aar unpacks into aars/g.lib.
        Path artifact = file.getParent().getParent();
        Path dir = aars.resolve(artifact.getParent().getFileName() + "." + artifact.getFileName());
        unzip(Files.newInputStream(file), dir);
        List<Path> jars = new ArrayList<>();
        // classes.jar is copied first, then the jars under libs in listing order; a later jar
        // overwrites same-named files in classes.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
        return dir;
    }

    /**
     * Writes each entry under dir, replacing existing files, and skips every META-INF/ entry and
     * any entry whose normalized path falls outside dir, such as "../x"; closing the
     * ZipInputStream also closes the stream passed in.
     */
    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created per file because a zip need not list a directory entry
                    // before its files.
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static String manifestPackage(Path dir) throws IOException {
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (!Files.exists(manifest)) return null;
        // A text search, not an XML parse: the first package="..." in the file wins, and no match
        // yields null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** True when a class of the jar refers to the package's R classes. */
    private static boolean usesR(Path jar, String pkg) throws IOException {
        if (!Files.exists(jar)) return false;
        // Class names appear in a class file with slashes, so package a.b is searched as the bytes
        // of "a/b/R$", which nested R classes such as a/b/R$string start with; the scan stops at
        // the first .class entry that holds them.
        byte[] needle = (pkg.replace('.', '/') + "/R$").getBytes(StandardCharsets.ISO_8859_1);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class") && contains(zip.readAllBytes(), needle)) return true;
            }
        }
        return false;
    }

    private static boolean contains(byte[] data, byte[] needle) {
        // Tries each start offset that leaves room for the whole needle, so data shorter than the
        // needle gives false; e.g. "a/R$" in "xa/R$1" matches at i = 1.
        outer:
        for (int i = 0; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
