package cn.belrivel.foods;

import java.io.File;
import java.util.List;

import localserver.LocalServer;

import org.junit.rules.ExternalResource;

/** Starts the server replacement on a free port for a test and points the app at it (belrivel.server). */
public class ServerRule extends ExternalResource {
    private LocalServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server take a free port, so concurrent runs do not clash.
        server = new LocalServer(0, new File("stubs/localserver/data"));
        System.setProperty("belrivel.server", server.url());
        // The analytics log is static and shared, so it is emptied for each test.
        ShadowMobclickAgent.events.clear();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so a later test without this rule is not pointed at a stopped server.
        System.clearProperty("belrivel.server");
    }

    /** Path and query of each request the server received, in order. */
    public List<String> requests() {
        // The server's own list is returned, so it keeps growing after the call.
        return server.requests;
    }

    /** A device whose waits also wait for the server to be quiet. */
    public Device device() {
        // Waits use the request count to tell whether the server is still being called.
        return new Device(() -> server.requests.size());
    }

    /** The babyfood flavour started from its launcher and agreed to: its main screen. */
    public Device mainScreen() {
        Device device = device();
        device.launch();
        return device.agree();
    }
}
