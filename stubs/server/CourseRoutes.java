package server;

import java.util.Map;

/** The course paths of the app's backend. */
final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register(Map<String, Route> routes) {
    }
}
