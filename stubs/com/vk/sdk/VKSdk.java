// Stand-in for the VK Android SDK's VKSdk: VK's sign-in is not rebuilt; its answer is the Activity result.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.List;

public class VKSdk {

    public static final int VK_SDK_REQUEST_CODE = 10485;

    private static final List<VKAccessTokenTracker> trackers = new ArrayList<>();
    private static int appId;
    /**
     * The token lives only in this static field and is lost with the process, whereas the VK SDK
     * also saves it to SharedPreferences and restores it on initialization.
     */
    private static volatile VKAccessToken accessToken;

    public static void initialize(Context context, int appId) {
        VKSdk.appId = appId;
    }

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent("com.vk.sdk.LOGIN")
            .putExtra("client_id", appId)
            .putExtra("scope", scope);
        activity.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            VKAccessToken token = new VKAccessToken();
            token.accessToken = data.getStringExtra("access_token");
            token.userId = data.getStringExtra("user_id");
            token.secret = data.getStringExtra("secret");
            token.email = data.getStringExtra("email");
            token.expiresIn = data.getIntExtra("expires_in", 0);
            setAccessToken(token);
            callback.onResult(token);
        } else {
            VKError error = new VKError(data == null ? null : data.getStringExtra("error"));
            if (error.errorMessage == null) {
                error.errorCode = VKError.VK_CANCELED;
            }
            callback.onError(error);
        }
        return true;
    }

    public static boolean isLoggedIn() {
        return accessToken != null;
    }

    public static VKAccessToken getAccessToken() {
        return accessToken;
    }

    public static void logout() {
        setAccessToken(null);
    }

    static synchronized void addTracker(VKAccessTokenTracker tracker) {
        trackers.add(tracker);
    }

    private static synchronized void setAccessToken(VKAccessToken token) {
        VKAccessToken oldToken = accessToken;
        accessToken = token;
        for (VKAccessTokenTracker tracker : trackers) {
            tracker.onVKAccessTokenChanged(oldToken, token);
        }
    }
}
