/*
 * Robolectric tests drive UMVKHandler through VKExampleActivity against the in-memory VKServer.
 * Each test calls a handler method, answers the VK sign-in Activity with a chosen result, runs the
 * main Looper, and checks what the shared Listener left in heard, data and error.
 */
package com.umeng.socialize.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKServer;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UMVKHandlerTest {

    private VKExampleActivity activity;
    private UMVKHandler handler;
    private final Listener listener = new Listener();
    private final ShareContent content = new ShareContent();
    private String heard;
    private Map<String, String> data;
    private Throwable error;

    /**
     * Implements both listener interfaces and tells auth callbacks from share callbacks by their
     * parameter lists, so every outcome lands in the same three fields.
     */
    private class Listener implements UMAuthListener, UMShareListener {
        public void onStart(SHARE_MEDIA platform) {
        }

        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            heard = "complete " + action;
            data = map;
        }

        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            heard = "error " + action;
            error = t;
        }

        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        public void onResult(SHARE_MEDIA platform) {
            heard = "result";
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            heard = "share error";
        }

        public void onCancel(SHARE_MEDIA platform) {
            heard = "share cancel";
        }
    }

    @Before
    public void setUp() throws Exception {
        // VKSdk keeps its token in a static field that outlives each test, so it is cleared before
        // any handler call.
        VKSdk.logout();
        // addUser also resets token-1's wall to empty, so post counts never carry over between
        // tests; tokens never added are refused.
        VKServer.addUser("token-1", new JSONObject().put("sex", 2)
            .put("city", new JSONObject().put("title", "Moscow")));
        activity = Robolectric.buildActivity(VKExampleActivity.class).setup().get();
        handler = activity.handler;
        content.mText = "Hello, VK";
    }

    private void idle() {
        // Runs work posted to the main thread, which is where request results and dialog outcomes
        // are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent signIn(int resultCode, Intent answer) {
        // Fails unless the handler started VK sign-in with VKSdk's request code; the result then
        // goes through the activity to the handler.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VKSdk.VK_SDK_REQUEST_CODE, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, answer);
        idle();
        return started.intent;
    }

    private Intent token(String accessToken) {
        return new Intent().putExtra("access_token", accessToken).putExtra("expires_in", 86400);
    }

    private void press(int button) {
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void setUpAndLogIn() {
        handler.authorize(listener);
        Intent started = signIn(Activity.RESULT_OK, token("token-1"));
        assertEquals(5123456, started.getIntExtra("client_id", 0));
        assertEquals("complete 0", heard);
        assertEquals("token-1", data.get("accessToken"));
        assertEquals("86400", data.get("expiration"));

        handler.authorize(listener);
        signIn(Activity.RESULT_CANCELED, new Intent().putExtra("error", "access denied"));
        assertEquals("error 0", heard);
        assertTrue(error.getMessage().endsWith("access denied"));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericAppIdThrows() {
        new UMVKHandler().onCreate(activity, new PlatformConfig.APPIDPlatform("vk-app"));
    }

    @Test
    public void profile() {
        handler.getPlatformInfo(listener);
        signIn(Activity.RESULT_OK, token("token-1"));
        // Action 2 marks the profile fetch; "male" is getGender's word for sex 2, and city comes
        // from the nested city title.
        assertEquals("complete 2", heard);
        assertEquals("male", data.get("gender"));
        assertEquals("Moscow", data.get("city"));
        assertEquals("token-1", data.get("access_token"));

        handler.getPlatformInfo(listener);
        // Sign-in accepts the unknown token, but VKServer refuses users.get for it, and that must
        // surface as error 2 with the server's message.
        signIn(Activity.RESULT_OK, token("unknown"));
        assertEquals("error 2", heard);
        assertTrue(error.getMessage().endsWith("invalid access_token"));
    }

    @Test
    public void shareSendsCancelsAndFails() {
        handler.authorize(listener);
        signIn(Activity.RESULT_OK, token("token-1"));
        handler.share(content, listener);
        // Send posts the text with wall.post under token-1, so that wall must hold exactly this
        // message.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("result", heard);
        assertEquals(Collections.singletonList("Hello, VK"), VKServer.wall("token-1"));

        handler.share(content, listener);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("share cancel", heard);
        assertEquals(1, VKServer.wall("token-1").size());

        handler.authorize(listener);
        // The new unknown token replaces the session, so the next post is refused and reported as
        // share error.
        signIn(Activity.RESULT_OK, token("unknown"));
        handler.share(content, listener);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("share error", heard);
    }

    @Test
    public void shareWithoutSessionLogsInFirst() throws Exception {
        // Without a session, share must start sign-in first; the dialog is shown only after
        // sign-in completes.
        handler.share(content, listener);
        signIn(Activity.RESULT_OK, token("token-1"));
        // Polls up to 500 times at 10 ms each, about five seconds, until a dialog exists, idling
        // the Looper each round so posted work can run.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Hello, VK", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logOut() {
        handler.authorize(listener);
        signIn(Activity.RESULT_OK, token("token-1"));
        assertTrue(handler.isAuthorize());
        handler.deleteAuth(listener);
        // deleteAuth must drop the session at once; its callback, action 1 with null data, arrives
        // only after idling.
        assertFalse(handler.isAuthorize());
        idle();
        assertEquals("complete 1", heard);
        assertNull(data);
    }

    @Test
    public void otherResultsSkipVK() {
        handler.authorize(listener);
        // Request code 7 is not VKSdk's, so this result is fed in directly and must be ignored,
        // with no session and no callback.
        activity.onActivityResult(7, Activity.RESULT_OK, token("token-1"));
        assertFalse(handler.isAuthorize());
        assertNull(heard);
    }
}
