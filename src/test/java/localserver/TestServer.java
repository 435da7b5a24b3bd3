/*
 * Gives each test a new LocalServer on a port fixed for the whole JVM: start() picks the port on
 * first use, stops any server an earlier start left running, then starts one and records its stop
 * action where stop() finds it.
 */
package localserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The local server for tests: a fresh one (new state) on this JVM's test port, a free port on 127.0.0.1
 * chosen once and kept in the dalberel.server property that ApiConfig reads. Call start() before the
 * code under test touches ApiConfig. Robolectric loads this class once per sandbox, so the running
 * server's stop is kept in the system properties, which all class loaders share.
 */
public final class TestServer {
    private static final String STOP = "localserver.test.stop";

    private TestServer() {
    }

    public static synchronized LocalServer start() throws IOException {
        if (System.getProperty("dalberel.server") == null) {
            // Port 0 lets the system choose a free port; the socket closes at once so LocalServer
            // can bind that port afterwards.
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("dalberel.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
        stop();
        LocalServer server = LocalServer.start();
        // Stored with put, because the value is a Runnable and setProperty takes only strings.
        System.getProperties().put(STOP, (Runnable) server::stop);
        return server;
    }

    public static synchronized void stop() {
        Object stop = System.getProperties().remove(STOP);
        if (stop != null) {
            ((Runnable) stop).run();
        }
    }
}
