// Stand-in for asmack's org.jivesoftware.smackx.carbons.Carbon, which Smack 3.2.1 lacks: a
// message carbon (XEP-0280), <received/> or <sent/> in urn:xmpp:carbons:2 around a forwarded
// message. Its Provider parses it (registered by CarbonManager).
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smackx.forward.Forwarded;
import org.xmlpull.v1.XmlPullParser;

/**
 * Wraps a forwarded message as a received or sent carbon, taking the element name from the
 * direction; Provider reads to the matching end tag, keeps the last forwarded child it finds, and
 * throws when there is none.
 */
public class Carbon implements PacketExtension {
    public static final String NAMESPACE = "urn:xmpp:carbons:2";

    public enum Direction {
        received,
        sent
    }

    private final Direction direction;
    private final Forwarded forwarded;

    public Carbon(Direction direction, Forwarded forwarded) {
        this.direction = direction;
        this.forwarded = forwarded;
    }

    public Direction getDirection() {
        return direction;
    }

    public Forwarded getForwarded() {
        return forwarded;
    }

    @Override
    public String getElementName() {
        return direction.toString();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<" + getElementName() + " xmlns=\"" + NAMESPACE + "\">" + forwarded.toXML()
                + "</" + getElementName() + ">";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            Direction direction = Direction.valueOf(parser.getName());
            Forwarded forwarded = null;
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && Forwarded.ELEMENT.equals(parser.getName())) {
                    forwarded = (Forwarded) new Forwarded.Provider().parseExtension(parser);
                } else if (event == XmlPullParser.END_TAG && direction.toString().equals(parser.getName())) {
                    break;
                }
            }
            if (forwarded == null) {
                throw new Exception("sent/received must contain exactly one <forwarded> tag");
            }
            return new Carbon(direction, forwarded);
        }
    }
}
