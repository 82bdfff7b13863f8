// Stand-in for asmack's org.jivesoftware.smackx.ping.PingManager, which Smack 3.2.1 lacks
// (XEP-0199 over Smack 3.2.1): it answers the server's pings, and with setPingInterval it pings
// the server every interval while the connection is logged in.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.ping.packet.Ping;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PingManager {
    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<Connection, PingManager>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "smack-ping");
            t.setDaemon(true);
            return t;
        }
    });

    static {
        ProviderManager.getInstance().addIQProvider(Ping.ELEMENT, Ping.NAMESPACE, Ping.class);
    }

    private final WeakReference<Connection> connection;
    private ScheduledFuture<?> pinging;

    private PingManager(final Connection connection) {
        this.connection = new WeakReference<Connection>(connection);
        ServiceDiscoveryManager disco = ServiceDiscoveryManager.getInstanceFor(connection);
        if (disco != null) {
            disco.addFeature(Ping.NAMESPACE);
        }
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                connection.sendPacket(IQ.createResultIQ((IQ) packet));
            }
        }, new AndFilter(new PacketTypeFilter(Ping.class), new IQTypeFilter(IQ.Type.GET)));
    }

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public synchronized void setPingInterval(int pingIntervalMillis) {
        if (pinging != null) {
            pinging.cancel(false);
            pinging = null;
        }
        if (pingIntervalMillis <= 0) {
            return;
        }
        pinging = TIMER.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Connection c = connection.get();
                if (c == null) {
                    throw new IllegalStateException("connection gone"); // ends the repetition
                }
                if (c.isAuthenticated()) {
                    Ping ping = new Ping();
                    ping.setType(IQ.Type.GET);
                    ping.setTo(c.getServiceName());
                    // No reply is waited for or checked here. Smack's PingManager watches for the
                    // server's pong and tells its ping-failed listeners when none arrives.
                    c.sendPacket(ping);
                }
            }
        }, pingIntervalMillis, pingIntervalMillis, TimeUnit.MILLISECONDS);
    }
}
