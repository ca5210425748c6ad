// Rewrites the android.support names that a library built for the support library still uses
// (SmartRefreshLayout's kernel and classic header) to their androidx names, as Jetifier does in a Gradle build.
// Usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java DIR...  (class files rewritten in place)
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Jetify {
    static final Map<String, String> PREFIXES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/", "androidx/core/widget/",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");

    /**
     * Each argument is a directory walked recursively, and every .class file in it that still
     * names android/support/ is overwritten in place with the renamed version.
     */
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Map.of gives no fixed iteration order, so the loop keeps the longest matching
                // prefix instead of the first one found. For example,
                // "android/support/v4/view/ViewPager$OnPageChangeListener" matches both ViewPager
                // keys, and the longer one wins, giving
                // "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
                // "android/support/v4/view/ViewCompat" matches only the general key and becomes
                // "androidx/core/view/ViewCompat". A name with no matching prefix is returned
                // unchanged.
                String best = null;
                for (String prefix : PREFIXES.keySet()) {
                    if (name.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
                }
                return best == null ? name : PREFIXES.get(best) + name.substring(best.length());
            }
        };
        for (String dir : args) {
            List<Path> classes;
            // The paths are collected into a list and the walk stream is closed before any file is
            // rewritten.
            try (Stream<Path> s = Files.walk(Path.of(dir))) {
                classes = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                // ISO-8859-1 turns each byte into exactly one char, so the ASCII name in the class
                // file's constant pool shows up as plain text. Files that do not contain it are
                // skipped and left untouched.
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                // Flags 0 means no stack sizes or frames are recomputed; the values read from the
                // original class are passed through, which works because only names change, not
                // code.
                ClassWriter out = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(out, remapper), 0);
                Files.write(p, out.toByteArray());
            }
        }
    }
}
