package server;

import java.util.Map;

/** The me paths of the app's backend. */
final class MeRoutes {
    private MeRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
