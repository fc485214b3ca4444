// Stand-in for the VK Android SDK's VKRequest: calls the method on VKServer with the current token.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKSdk;

import org.json.JSONObject;

public class VKRequest {

    /**
     * Neither field is read in this stub; in the VK SDK, secure asks for HTTPS and
     * useSystemLanguage adds the device language.
     */
    public boolean secure;
    public boolean useSystemLanguage;
    private final String methodName;
    private final VKParameters parameters;

    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }

    public void executeWithListener(final VKRequestListener listener) {
        String token = VKSdk.isLoggedIn() ? VKSdk.getAccessToken().accessToken : null;
        final JSONObject json = VKServer.call(methodName, parameters, token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject error = json.optJSONObject("error");
                if (error != null) {
                    listener.onError(new VKError(error.optString("error_msg")));
                } else {
                    VKResponse response = new VKResponse();
                    response.json = json;
                    listener.onComplete(response);
                }
            }
        });
    }

    public abstract static class VKRequestListener {
        public abstract void onComplete(VKResponse response);

        public abstract void onError(VKError error);
    }
}
