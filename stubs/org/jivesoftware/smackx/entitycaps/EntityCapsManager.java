// Stand-in for asmack's org.jivesoftware.smackx.entitycaps.EntityCapsManager, which Smack 3.2.1
// lacks: setPersistentCache keeps the entity-caps (XEP-0115) cache and loads what it already
// holds (caps node -> disco#info XML).
package org.jivesoftware.smackx.entitycaps;

import org.jivesoftware.smackx.entitycaps.cache.SimpleDirectoryPersistentCache;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityCapsManager {
    private static final Map<String, String> CAPS = new ConcurrentHashMap<String, String>();
    private static SimpleDirectoryPersistentCache persistentCache;

    public static void setPersistentCache(SimpleDirectoryPersistentCache cache) throws IOException {
        persistentCache = cache;
        // The replayed XML stays unparsed here, whereas Smack's replay parses it into disco#info
        // itself.
        CAPS.putAll(cache.replay());
    }
}
