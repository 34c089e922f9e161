package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server routes for signing in by phone: the SMS code and the login.
 * (Routes-class pattern: a static register(Map) adding path -> Route; StubServer.registerAll
 * names the class once.)
 */
public final class UserRoutes {

    private UserRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        routes.put("alidayu/sendSmsByAliyun", UserRoutes::sendSms);
        routes.put("base/login", UserRoutes::login);
    }

    /** Params: "mobile". Prints the code on the console; the answer does not hold it. */
    static Object sendSms(Request r) {
        String phone = r.paramAny("mobile");
        if (phone == null) {
            return Json.fail("请输入手机号");
        }
        if (!Store.isPhone(phone)) {
            return Json.fail("手机号格式不正确");
        }
        r.store.newSmsCode(phone);
        return Json.ok("发送成功", null);
    }

    /**
     * Params: "mobile" and "code". A new phone gets a new user. The
     * answer's data holds token and uid, the user's profile fields at the same level, the user
     * again under "user", and is_new (1 = created by this login).
     */
    static Object login(Request r) {
        String phone = r.paramAny("mobile");
        String code = r.paramAny("code");
        if (phone == null || !Store.isPhone(phone)) {
            return Json.fail("手机号格式不正确");
        }
        if (code == null) {
            return Json.fail("请输入验证码");
        }
        Store store = r.store;
        if (!store.useSmsCode(phone, code)) {
            return Json.fail("验证码错误");
        }
        boolean isNew = store.userByMobile(phone) == null;
        JsonObject user = store.createUser(phone);
        String uid = Json.str(user, "uid");
        String token = store.issueToken(uid);

        JsonObject data = user.deepCopy();
        data.addProperty("token", token);
        data.add("uid", user.get("uid"));
        data.addProperty("is_new", isNew ? 1 : 0);
        data.add("user", user.deepCopy());
        return Json.ok("登录成功", data);
    }
}
