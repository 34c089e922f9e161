/*
 * Drives LoginActivity under Robolectric against the StubServer from TestSupport.setUp. An empty
 * phone is refused with a toast, and a code request stores an SMS code on the server. A wrong code
 * shows an error toast and opens nothing. The right code opens MainActivity and saves a
 * 32-character token and the server's uid for that phone.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
    }

    @Test
    public void loginBySmsCodeStoresTokenAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_getcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        TestSupport.enableClicks();
        login.findViewById(R.id.tv_getcode).performClick();
        TestSupport.settle();
        String code = server.store().smsCode("13800000001");
        assertNotNull(code);

        ((EditText) login.findViewById(R.id.edt_code)).setText(code.equals("0000") ? "1111" : "0000");
        TestSupport.enableClicks();
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.edt_code)).setText(code);
        TestSupport.enableClicks();
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token is checked only by its length of 32 characters, while the uid must equal the
        // one the store holds for this phone.
        assertEquals(32, SharedPreferenceUtil.getStringData("token").length());
        assertEquals(server.store().userByMobile("13800000001").get("uid").getAsString(), SharedPreferenceUtil.getStringData("uid"));
    }
}
