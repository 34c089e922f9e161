package server;

import java.util.Map;

/** The order paths of the app's backend. */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
