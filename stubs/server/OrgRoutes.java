package server;

import java.util.Map;

/** The organisation paths of the app's backend. */
final class OrgRoutes {
    private OrgRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
