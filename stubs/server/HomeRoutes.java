package server;

import java.util.Map;

/** The home paths of the app's backend. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
