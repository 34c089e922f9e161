package server;

import com.google.gson.JsonObject;

/**
 * One api/v1 path of the stand-in server. A route gets the parsed request and returns the whole
 * answer: usually a gson JsonObject built with {@link Json} (ok/fail/needLogin), or a Map; a String
 * is sent as it is (for the few calls whose answer is not JSON).
 */
@FunctionalInterface
public interface Route {

    Object handle(Request r) throws Exception;

    /** A route body that needs the logged-in user. */
    @FunctionalInterface
    interface UserRoute {
        Object handle(Request r, JsonObject user) throws Exception;
    }

    /**
     * Wraps a route that needs a user: answers {@link Json#needLogin()} (code 400) when the token
     * is missing or unknown, otherwise hands on the user's row from the store.
     */
    static Route withUser(final UserRoute body) {
        return new Route() {
            @Override
            public Object handle(Request r) throws Exception {
                JsonObject user = r.user();
                if (user == null) {
                    return Json.needLogin();
                }
                return body.handle(r, user);
            }
        };
    }
}
