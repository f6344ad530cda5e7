/*
 * Runs the account calls against the local server and uses the server handle to see what it
 * stored. A wrong password fails with the message for code 106, and a right one stores the token.
 * An unknown token gives code 102 and clears the stored login. A post whose data no longer matches
 * its sign gets ret 103, while the real feedback call is stored.
 */
package com.talsafen.sfly.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsafen.sfly.Replies;
import com.talsafen.sfly.callback.LoginListener;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.UserStatusCallback;
import com.talsafen.sfly.data.bean.LoginBean;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.network.RequestManager;
import com.talsafen.sfly.network.SflyJsonRequest;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.utils.ErrorMessages;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account calls of ApiService against the stand-in server: how requests are built and how the
 * ret codes of the replies, 102 above all, act on the stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Kept so the tests can look into the server's records: its users, tokens and feedback.
     */
    private static SflyServer server;

    @BeforeClass
    public static void startServer() {
        server = SflyServer.start();
    }

    @Test
    public void loginByEmailReachesTheServerAndStoresItsToken() {
        // Starting logged out means the check after the wrong password shows only that failure.
        UserManager.getInstance().clearLoginStatus();
        // nanoTime makes the email new on each run, so registering cannot hit a user already on
        // the server.
        String email = "ann" + System.nanoTime() + "@example.com";
        Replies<JSONObject> reg = new Replies<>();
        ApiService.registEmail(email, "secret1", "uuid-1", "", new LoginStatusListener(reg));
        assertNotNull(reg.await().result);
        assertNotNull(server.findUser(email));

        Replies<LoginBean> wrong = new Replies<>();
        ApiService.loginEmail(email, "nope", "uuid-1", new LoginListener(wrong));
        wrong.await();
        assertNull(wrong.result);
        // LoginListener passes the message ErrorMessages gives for code 106, not the bare code.
        assertEquals(ErrorMessages.getErrorMsg(106), wrong.errorMsg);
        assertFalse(UserManager.getInstance().isLoginStatus());

        Replies<LoginBean> right = new Replies<>();
        ApiService.loginEmail(email, "secret1", "uuid-1", new LoginListener(right));
        LoginBean bean = right.await().result;
        assertNotNull(bean);
        assertEquals(bean.token, UserManager.getInstance().getToken());
        assertTrue(server.isToken(bean.token));
        assertTrue(UserManager.getInstance().isLoginStatus());
        // the stand-in grants nothing
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void anUnknownTokenGives102AndClearsTheLogin() {
        // Setting a token is enough for isLoginStatus to report a login.
        UserManager.getInstance().setToken("no-such-token");
        assertTrue(UserManager.getInstance().isLoginStatus());

        Replies<UserStatusBean> status = new Replies<>();
        ApiService.getUserStatus("uuid-2", "no-such-token", new UserStatusCallback(status, true));
        status.await();
        assertNull(status.result);
        // UserStatusCallback reports the bare code "102", while LoginStatusListener below reports
        // ErrorMessages' message for 102.
        assertEquals("102", status.errorMsg);
        assertFalse(UserManager.getInstance().isLoginStatus());

        // the same through the listeners of the other calls
        UserManager.getInstance().setToken("no-such-token");
        Replies<JSONObject> pwd = new Replies<>();
        ApiService.updatePassword("a", "b", new LoginStatusListener(pwd));
        pwd.await();
        assertEquals(ErrorMessages.getErrorMsg(102), pwd.errorMsg);
        assertFalse(UserManager.getInstance().isLoginStatus());
    }

    @Test
    public void theSignOfAPostCoversItsData() throws Exception {
        String data = "{\"contact\":\"c\",\"msg\":\"hello\",\"uuid\":\"u\"}";
        // The URL is built from the original data, so its sign covers "hello".
        String url = ErrorMessages.makeUrlPost(ErrorMessages.feedbackUuidUrl, data, "");

        Replies<JSONObject> other = new Replies<>();
        JSONObject body = new JSONObject();
        // The body sends changed data under the same URL, so data and sign no longer match. The
        // request goes straight to the queue as method 1, Volley's POST.
        body.put("sfly_data", data.replace("hello", "changed"));
        RequestManager.getInstance().addQueue(new SflyJsonRequest(1, url, body,
                response -> other.onSuccess(response, 0), error -> other.onFail(error, "", 0)));
        // The server's refusal arrives as a success reply with ret 103, so it lands in result, not
        // errorMsg.
        assertEquals("103", other.await().result.optString("ret"));

        // Counting first means only this call's feedback is checked.
        int before = server.feedback().size();
        Replies<JSONObject> sent = new Replies<>();
        ApiService.feedBackUUID("c", "hello", "u", new LoginStatusListener(sent));
        assertNotNull(sent.await().result);
        assertEquals(before + 1, server.feedback().size());
    }
}
