package server;

import java.util.Map;

/** The community paths of the app's backend. */
final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
