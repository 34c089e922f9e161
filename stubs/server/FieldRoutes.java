package server;

import java.util.Map;

/** The venue paths of the app's backend. */
final class FieldRoutes {
    private FieldRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
