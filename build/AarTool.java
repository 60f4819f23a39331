/*
 * Prepares Android library archives for a plain Maven build, working only through files under the
 * target folder. main fixes the order of the steps. expandAll unpacks the main and test AARs and
 * patches each copy through fixResources. runAapt then compiles the app's resources together with
 * the res folders of the main AARs only. writeLibraryRs reads the R.txt that this aapt run wrote,
 * and writeTestConfig records paths to its resources.ap_. Relative paths such as src/main resolve
 * against the working directory.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin in generate-sources (JDK single-file program, no compile step):
 *   java build/AarTool.java TARGET_DIR R_DIR RLIBS_DIR APP_PACKAGE      (from the project folder)
 * 1. Expands every AAR listed in TARGET/aar-main.txt (class-path order) into TARGET/aars/NAME and its
 *    classes.jar + libs/*.jar into TARGET/classes; the AARs of TARGET/aar-test.txt go to TARGET/test-classes.
 * 2. Rewrites the aapt2-only forms in the copied res/ that Debian's aapt (v1) rejects.
 * 3. Runs aapt once: the app's src/main/res first, then each AAR's res; writes the app's R.java into R_DIR,
 *    TARGET/R.txt and TARGET/resources.ap_.
 * 4. Writes each library package's R.java into RLIBS_DIR from its own R.txt, with the app's ids.
 * 5. Writes Robolectric's com/android/tools/test_config.properties into TARGET/test-classes.
 */
public class AarTool {
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // target is made absolute because its paths end up in test_config.properties, while rDir
        // and rlibsDir stay relative to the working directory.
        Path target = Path.of(args[0]).toAbsolutePath(), rDir = Path.of(args[1]), rlibsDir = Path.of(args[2]);
        String appPackage = args[3];
        Path aars = target.resolve("aars");
        List<Path> main = expandAll(target.resolve("aar-main.txt"), aars, target.resolve("classes"));
        // The folders of the test AARs are not kept, so their resources never reach aapt or get an
        // R class; only their classes land in test-classes.
        expandAll(target.resolve("aar-test.txt"), aars, target.resolve("test-classes"));
        runAapt(main, target, rDir);
        writeLibraryRs(main, target.resolve("R.txt"), rlibsDir, appPackage);
        writeTestConfig(target, appPackage);
    }

    /** Expands each AAR of a class-path list file; returns the expanded folders in the same order. */
    static List<Path> expandAll(Path listFile, Path aars, Path classesOut) throws IOException {
        List<Path> dirs = new ArrayList<>();
        if (!Files.exists(listFile)) return dirs;
        // The file holds one line of paths joined by the platform path separator; for example,
        // a/x.aar:b/y.aar on Unix gives two entries, and trim drops the trailing newline.
        for (String aar : Files.readString(listFile).trim().split(java.io.File.pathSeparator)) {
            if (aar.isBlank()) continue;
            Path dir = aars.resolve(Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
            deleteTree(dir);
            unzip(Path.of(aar), dir, false);
            // classes.jar comes first, then the libs jars in name order. Since unzip overwrites, a
            // later jar's class, or a later AAR's, replaces an earlier one at the same path.
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classesOut, true);
            fixResources(dir);
            dirs.add(dir);
        }
        return dirs;
    }

    static void unzip(Path zip, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directory entries are skipped because parents are created per file. For jars,
                // module-info.class and the manifest and signature files directly under META-INF
                // (in any case, e.g. cert.rsa) are dropped, while META-INF/services entries are
                // kept.
                if (e.isDirectory() || classesOnly && (name.endsWith("module-info.class")
                        || name.matches("(?i)META-INF/(MANIFEST\\.MF|[^/]+\\.(SF|RSA|DSA))"))) continue;
                Path p = out.resolve(name).normalize();
                // An entry named ../../x normalizes to a path outside out and is skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                if (classesOnly && name.endsWith(".class")) Files.write(p, jetify(in.readAllBytes()));
                else Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * As Jetifier does for old libraries (android-crop): support-library Fragment references in a
     * class's constant pool become androidx's Fragment.
     */
    static byte[] jetify(byte[] c) throws IOException {
        String from = "android/support/v4/app/Fragment", to = "androidx/fragment/app/Fragment";
        // ISO-8859-1 maps each byte to one char, so this is a byte search, and ASCII names have
        // the same bytes in modified UTF-8. Without a match the array is returned untouched.
        if (!new String(c, java.nio.charset.StandardCharsets.ISO_8859_1).contains(from)) return c;
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(c));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeLong(in.readLong());
        // The pool count is one more than the number of entries, which are numbered from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // Tag 1 is a Utf8 constant. readUTF and writeUTF use the class file's 2-byte length
            // prefix, so the length is recomputed: Landroid/support/v4/app/Fragment; (33 bytes)
            // becomes 32 bytes.
            if (tag == 1) { out.writeUTF(in.readUTF().replace(from, to)); continue; }
            // Payload sizes per tag follow the class file format, and every other tag carries 2
            // bytes.
            int size = switch (tag) { case 5, 6 -> 8; case 3, 4, 9, 10, 11, 12, 17, 18 -> 4; case 15 -> 3; default -> 2; };
            out.write(in.readNBytes(size));
            // Long and Double take two pool slots, so the next index is skipped.
            if (tag == 5 || tag == 6) i++;
        }
        // The rest of the class refers to the pool by index only, so it is copied unchanged even
        // when Utf8 lengths changed.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** aapt v1 rejects some forms that aapt2 accepts; rewrite them in the expanded copy. */
    static void fixResources(Path aarDir) throws IOException {
        Path res = aarDir.resolve("res");
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).toList(); }
        int changed = 0;
        for (Path xml : xmls) {
            // folder is the direct parent, e.g. values-v21 for res/values-v21/ids.xml, so
            // qualified folders match by prefix.
            String folder = xml.getParent().getFileName().toString(), text = Files.readString(xml), fixed = text;
            if (folder.startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <dimen
                // name="w">30%</dimen> becomes an item with format fraction.
                fixed = fixed.replaceAll("<id(\\s[^>]*?)\\s*/>", "<item type=\"id\"$1/>")                 // <id name="x"/>
                        .replaceAll("<id(\\s[^>]*?)>\\s*</id>", "<item type=\"id\"$1/>")
                        .replaceAll("<dimen(\\s[^>]*)>([^<]*%)\\s*</dimen>",                              // 30% dimens
                                "<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
                // Inside each <attr> tag that names an android: attribute, every format="..." is
                // removed; quoteReplacement keeps any $ or backslash in the tag literal.
                fixed = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>").matcher(fixed)           // framework attr
                        .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            } else if (folder.startsWith("layout")) {
                // @+id/ declares the id where it is referenced, so a view may point to a sibling
                // declared further down.
                fixed = fixed.replace("=\"@id/", "=\"@+id/");                                           // forward @id/x
            }
            if (!fixed.equals(text)) { Files.writeString(xml, fixed); changed++; }
        }
        if (changed > 0) System.out.println("AarTool: rewrote " + changed + " resource files of " + aarDir.getFileName());
    }

    static void runAapt(List<Path> aarDirs, Path target, Path rDir) throws Exception {
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK_RES, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.toString()));
        // aapt gives the first -S folder priority on a clash, so the app's resources override the
        // libraries', and earlier AARs in class-path order override later ones.
        List<Path> roots = new ArrayList<>(List.of(Path.of("src/main")));
        roots.addAll(aarDirs);
        for (Path root : roots) if (Files.isDirectory(root.resolve("res"))) cmd.addAll(List.of("-S", root.resolve("res").toString()));
        for (Path root : roots) if (Files.isDirectory(root.resolve("assets"))) cmd.addAll(List.of("-A", root.resolve("assets").toString()));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
    }

    /** One R.java per library package: that library's symbols (its R.txt) with the ids aapt gave the app. */
    static void writeLibraryRs(List<Path> aarDirs, Path appRTxt, Path rlibsDir, String appPackage) throws IOException {
        // Maps "type name" to the app's fields. Limit 4 keeps an array value whole: for int[]
        // styleable X { 0x7f010000, 0x7f010001 }, f[3] is the whole braced list. Shorter lines are
        // skipped.
        Map<String, String[]> appIds = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], f);
        }
        // TreeMaps keep packages, types and names sorted, so output is stable between runs, and
        // two AARs with one package merge into one R.
        Map<String, Map<String, Map<String, String[]>>> byPackage = new TreeMap<>(); // package -> type -> name -> fields
        for (Path dir : aarDirs) {
            Path rTxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // The package is the first package="..." in the manifest. The app's own package is
            // skipped because aapt already wrote its R.java into rDir.
            if (!m.find() || m.group(1).equals(appPackage)) continue;
            for (String line : Files.readAllLines(rTxt)) {
                // A library symbol gets a field only if the app's R.txt has the same type and
                // name, and it takes the app's type and value, e.g. int string title 0x7f0b0003.
                String[] f = line.split(" ", 4), app = f.length == 4 ? appIds.get(f[1] + " " + f[2]) : null;
                if (app != null) byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>())
                        .computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], app);
            }
        }
        deleteTree(rlibsDir);
        for (var pkg : byPackage.entrySet()) {
            StringBuilder java = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String[] f : type.getValue().values())
                    java.append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
                        .append(f[3]).append(";\n");
                java.append("  }\n");
            }
            Path file = rlibsDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
        }
    }

    static void writeTestConfig(Path target, String appPackage) throws IOException {
        Path file = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Reverse order puts each child before its parent (aars/x/res before aars/x), so every folder
     * is empty when deleted; a missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
