// Stand-in for asmack's org.jivesoftware.smackx.carbons.CarbonManager, which Smack 3.2.1 lacks:
// getCarbon finds the message carbon (XEP-0280) in a message. Loading this class registers the
// carbon and forwarded parsers with Smack's ProviderManager; the app never asks the server for
// carbons, so none arrive and getCarbon answers null for every message.
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.forward.Forwarded;

public class CarbonManager {
    static {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addExtensionProvider(Carbon.Direction.received.toString(), Carbon.NAMESPACE, new Carbon.Provider());
        pm.addExtensionProvider(Carbon.Direction.sent.toString(), Carbon.NAMESPACE, new Carbon.Provider());
        pm.addExtensionProvider(Forwarded.ELEMENT, Forwarded.NAMESPACE, new Forwarded.Provider());
    }

    public static Carbon getCarbon(Message message) {
        PacketExtension ext = message.getExtension(Carbon.Direction.received.toString(), Carbon.NAMESPACE);
        if (!(ext instanceof Carbon)) {
            ext = message.getExtension(Carbon.Direction.sent.toString(), Carbon.NAMESPACE);
        }
        return ext instanceof Carbon ? (Carbon) ext : null;
    }
}
