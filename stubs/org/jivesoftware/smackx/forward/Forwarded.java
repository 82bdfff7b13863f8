// Stand-in for asmack's org.jivesoftware.smackx.forward.Forwarded, which Smack 3.2.1 lacks: a
// forwarded stanza (XEP-0297), <forwarded xmlns='urn:xmpp:forward:0'> holding an optional
// <delay/> and the forwarded message. Its Provider parses it with Smack 3.2.1's parsers.
package org.jivesoftware.smackx.forward;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Holds a forwarded message and its optional delay; Provider reads children until the closing
 * forwarded tag, parses delay and message with Smack's own parsers, and throws on any other child
 * element or on a missing message.
 */
public class Forwarded implements PacketExtension {
    public static final String ELEMENT = "forwarded";
    public static final String NAMESPACE = "urn:xmpp:forward:0";

    private final DelayInfo delay;
    private final Packet forwardedPacket;

    public Forwarded(DelayInfo delay, Packet forwardedPacket) {
        this.delay = delay;
        this.forwardedPacket = forwardedPacket;
    }

    public DelayInfo getDelayInfo() {
        return delay;
    }

    public Packet getForwardedPacket() {
        return forwardedPacket;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + (delay != null ? delay.toXML() : "")
                + forwardedPacket.toXML() + "</" + ELEMENT + ">";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            DelayInfo delay = null;
            Packet packet = null;
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    if ("delay".equals(parser.getName())) {
                        delay = (DelayInfo) new DelayInfoProvider().parseExtension(parser);
                    } else if ("message".equals(parser.getName())) {
                        packet = PacketParserUtils.parseMessage(parser);
                    } else {
                        throw new Exception("Unsupported forwarded element: " + parser.getName());
                    }
                } else if (event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName())) {
                    break;
                }
            }
            if (packet == null) {
                throw new Exception("forwarded extension must contain a packet");
            }
            return new Forwarded(delay, packet);
        }
    }
}
