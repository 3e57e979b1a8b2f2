/*
 * Starts every stand-in the app talks to, once per process, on 127.0.0.1 at the addresses the app's
 * settings (string resources) name. Tests and the README's start command use it.
 */
package standin;

import java.io.IOException;

import standin.api.ApiServer;
import standin.control.ControlServer;
import standin.device.PairingDevice;

public final class StandIns {

    /** The port of app_service_url. */
    public static final int API_PORT = 18080;
    /** The port of app_socket_ipPort. */
    public static final int CONTROL_PORT = 18090;

    private static ApiServer api;
    private static PairingDevice device;

    private StandIns() {
    }

    public static synchronized void start() {
        if (api != null) {
            return;
        }
        try {
            ApiServer server = new ApiServer();
            server.start(API_PORT);
            new ControlServer(server.accounts(), server.devices()).start(CONTROL_PORT);
            PairingDevice paired = new PairingDevice(server.devices());
            paired.start();
            api = server;
            device = paired;
        } catch (IOException e) {
            throw new IllegalStateException("stand-ins can't start", e);
        }
    }

    public static synchronized ApiServer api() {
        start();
        return api;
    }

    /** The device being paired. */
    public static synchronized PairingDevice device() {
        start();
        return device;
    }
}
