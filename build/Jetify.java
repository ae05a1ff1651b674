/*
 * Rewrites the AAR files named as arguments using the jetifier's default configuration, skipping
 * any AAR whose ".jetified" marker is at least as new as it is. All pending AARs go through one
 * processor call, each into its own ".tmp" output. Each output then replaces its input, and a
 * marker is written.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/** Jetifies pre-AndroidX AARs in place (jetifier-processor has no command line): java -cp <jetifier> build/Jetify.java a.aar b.aar ... */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> mappings = new HashSet<>();
        for (String arg : args) {
            File aar = new File(arg);
            File marker = new File(aar.getPath() + ".jetified");
            // A marker whose time is equal to or newer than the AAR's means the AAR is unchanged
            // since it was last jetified; a replaced AAR gets a newer time and is processed again.
            if (marker.exists() && marker.lastModified() >= aar.lastModified()) continue;
            mappings.add(new FileMapping(aar, new File(aar.getPath() + ".tmp")));
        }
        if (mappings.isEmpty()) return;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
        for (FileMapping m : mappings) {
            // REPLACE_EXISTING is needed because the original AAR still sits at the target path.
            Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
            new File(m.getFrom().getPath() + ".jetified").createNewFile();
            System.out.println("jetified " + m.getFrom().getName());
        }
    }
}
