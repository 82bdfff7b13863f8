/*
 * Shadows RxJava 1's PlatformDependent so that the class loader it asks for is the one that loaded
 * this shadow, which under Robolectric is the sandbox loader.
 */
package com.belrimex.FunCar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the JVM's system class loader for android.os.Build$VERSION; on this host that is
 * the bare android-all class, which cannot initialise outside Robolectric. Here it asks the
 * sandbox's loader, as on a device it gets the platform's. Applied to every test by
 * robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        // Robolectric loads test-side shadows through its sandbox loader, so that is the loader
        // returned here.
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
