// Stand-in for org.jivesoftware.smackx.packet.Version: Smack 3.2.1's smackx jar has this class,
// but not the 3-argument constructor nor the nested Version.Manager that later Smack/asmack
// builds have. A nested class cannot be added to a library class, so this file replaces the jar's
// class as a whole (same package and name; the compiled stubs come before the jar on every class
// path): the 3.2.1 members as they were (a JavaBean IQ for jabber:iq:version, which smackx's
// smack.providers parses by introspection), plus the constructor and Manager the app calls.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

import java.util.Map;
import java.util.WeakHashMap;

public class Version extends IQ {
    public static final String NAMESPACE = "jabber:iq:version";

    private String name;
    private String version;
    private String os;

    public Version() {
    }

    public Version(String name, String version, String os) {
        this.name = name;
        this.version = version;
        this.os = os;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns=\"" + NAMESPACE + "\">");
        if (name != null) {
            buf.append("<name>").append(StringUtils.escapeForXML(name)).append("</name>");
        }
        if (version != null) {
            buf.append("<version>").append(StringUtils.escapeForXML(version)).append("</version>");
        }
        if (os != null) {
            buf.append("<os>").append(StringUtils.escapeForXML(os)).append("</os>");
        }
        buf.append("</query>");
        return buf.toString();
    }

    /** Answers the version requests (XEP-0092) a connection receives with the version set here. */
    public static class Manager {
        private static final Map<Connection, Manager> INSTANCES = new WeakHashMap<Connection, Manager>();

        private volatile Version ownVersion;

        private Manager(final Connection connection) {
            ServiceDiscoveryManager disco = ServiceDiscoveryManager.getInstanceFor(connection);
            if (disco != null) {
                disco.addFeature(NAMESPACE);
            }
            connection.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(Packet packet) {
                    Version own = ownVersion;
                    if (own == null) {
                        return;
                    }
                    Version reply = new Version(own.getName(), own.getVersion(), own.getOs());
                    reply.setType(IQ.Type.RESULT);
                    reply.setPacketID(packet.getPacketID());
                    reply.setTo(packet.getFrom());
                    connection.sendPacket(reply);
                }
            }, new AndFilter(new PacketTypeFilter(Version.class), new IQTypeFilter(IQ.Type.GET)));
        }

        public static synchronized Manager getInstanceFor(Connection connection) {
            Manager manager = INSTANCES.get(connection);
            if (manager == null) {
                manager = new Manager(connection);
                INSTANCES.put(connection, manager);
            }
            return manager;
        }

        public void setVersion(Version version) {
            ownVersion = version;
        }
    }
}
