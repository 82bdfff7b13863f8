// Stand-in for asmack's org.jivesoftware.smackx.entitycaps.cache.SimpleDirectoryPersistentCache,
// which Smack 3.2.1 lacks: the entity-caps (XEP-0115) cache kept as one file per caps node in a
// directory, each holding that node's disco#info XML.
package org.jivesoftware.smackx.entitycaps.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SimpleDirectoryPersistentCache {
    private final File cacheDir;

    public SimpleDirectoryPersistentCache(File cacheDir) {
        if (!cacheDir.exists()) {
            throw new IllegalStateException("Cache directory \"" + cacheDir + "\" does not exist");
        }
        if (!cacheDir.isDirectory()) {
            throw new IllegalStateException("Cache directory \"" + cacheDir + "\" is not a directory");
        }
        this.cacheDir = cacheDir;
    }

    /** The cached disco#info XML of each caps node, read back from the directory. */
    public Map<String, String> replay() throws IOException {
        Map<String, String> entries = new HashMap<String, String>();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each file comes back as raw text. Smack's replay parses each file into
                // disco#info and registers it, and Smack's class also writes new entries, which
                // this stub cannot do.
                entries.put(java.net.URLDecoder.decode(f.getName(), "UTF-8"),
                        new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
