/*
 * Performs the Smack set-up needed once before connections are made: it registers parsers for both
 * delay formats and selects the console debugger. init runs behind a synchronized flag, so calls
 * from several screens or threads repeat nothing. configure is only another way in to it.
 */
package com.belrimex.FunCar.smack;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.provider.DelayInfoProvider;

/**
 * Smack set-up done once before any connection: the parsers SmackImp relies on, and the
 * debugger.
 */
public final class XmppHelper {
    private static boolean initialized;

    private XmppHelper() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        ProviderManager pm = ProviderManager.getInstance();
        // both delay formats parse to DelayInfo, which SmackImp reads the message time from
        // (smackx maps the legacy jabber:x:delay to DelayInformation)
        pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
        pm.addExtensionProvider("x", "jabber:x:delay", new DelayInfoProvider());
        // the debugger the login screens switch on writes the stanzas to the log, as on Android;
        // Smack 3.2.1 would otherwise open its Swing debugger window, and fail without a display
        System.setProperty("smack.debuggerClass", "org.jivesoftware.smack.debugger.ConsoleDebugger");
        // Set only after both steps, so an exception above leaves the next call to try the set-up
        // again.
        initialized = true;
    }

    /** The same set-up, under the name the login screens call it by. */
    public static void configure() {
        init();
    }
}
