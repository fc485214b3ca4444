/*
 * Connects the sharing framework to the VK SDK: it starts the SDK with the configured app id, logs
 * users in with a fixed permission list, shares through a VK share dialog and fetches the user's
 * profile. Login is asynchronous: authorize starts the VK login flow and stores a callback in a
 * field, and onActivityResult passes the returned result to the SDK along with that callback,
 * which then reports to the caller's listener. share logs in first only when no session exists,
 * while getPlatformInfo always logs in first. Both need onCreate to have run and mWeakAct to hold
 * a live Activity.
 */
package com.umeng.socialize.handler;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UmengErrorCode;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.media.UMVKShareContent;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKAccessTokenTracker;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.dialogs.VKShareDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UMVKHandler extends UMSSOHandler {

    // 域
    private static final String DOMAIN = "domain";

    protected String VERSION = "7.3.3";

    private VKAccessTokenTracker vkAccessTokenTracker;
    private static final String[] sMyScope = new String[]{
            "friends",
            "wall",
            "photos",
            "nohttps",
            "messages",
            "docs"
    };//需要的作用域
    private UMShareListener shareListener;
    private PlatformConfig.APPIDPlatform config;
    /**
     * Set by the latest authorize call and read in onActivityResult, so a second authorize before
     * the first result arrives replaces the callback that will be told.
     */
    private VKCallback<VKAccessToken> authListener;

    @Override
    public void onCreate(Context applicationContext, PlatformConfig.Platform p) {
        super.onCreate(applicationContext, p);

        // Token changes are observed but ignored, since the callback body is empty.
        vkAccessTokenTracker = new VKAccessTokenTracker() {
            @Override
            public void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken) {
            }
        };

        // The cast requires the platform config to be an APPIDPlatform; any other subtype throws
        // ClassCastException here.
        config = (PlatformConfig.APPIDPlatform) p;
        vkAccessTokenTracker.startTracking();
        // Integer.valueOf parses appId as a decimal integer; a null or non-numeric id throws
        // NumberFormatException after tracking has already started but before the SDK is
        // initialized.
        VKSdk.initialize(applicationContext.getApplicationContext(), Integer.valueOf(config.appId));
    }

    public String getVersion() {
        return VERSION;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean share(ShareContent content, final UMShareListener listener) {
        this.shareListener = listener;
        final UMVKShareContent vkcontent = new UMVKShareContent(content);

        // Without a VK session nothing is shown yet: authorize runs, and on success share is
        // called again with the same content and listener through QueuedWork.runInBack, where the
        // login check then takes the dialog branch. Login errors and cancels go straight to the
        // share listener, without the action code.
        if (!VKSdk.isLoggedIn()) {
            authorize(new UMAuthListener() {
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                    QueuedWork.runInBack(new Runnable() {
                        @Override
                        public void run() {
                            share(content, listener);
                        }
                    }, true);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    listener.onError(SHARE_MEDIA.VKONTAKTE, throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    listener.onCancel(SHARE_MEDIA.VKONTAKTE);

                }
            });
        } else {
            // The dialog's three outcomes map one to one onto the share listener; an error message
            // is built as the ShareFailed code followed directly by VK's own error text.
            final VKShareDialog sharedialog = vkcontent.getDialog()
                .setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
                    @Override
                    public void onVkShareComplete(int i) {
                        listener.onResult(SHARE_MEDIA.VKONTAKTE);
                    }

                    @Override
                    public void onVkShareCancel() {
                        listener.onCancel(SHARE_MEDIA.VKONTAKTE);
                    }

                    @Override
                    public void onVkShareError(VKError vkError) {
                        listener.onError(SHARE_MEDIA.VKONTAKTE, new Throwable(UmengErrorCode.ShareFailed + vkError.errorMessage));
                    }
                });
            // mWeakAct must still hold an Activity here, because the dialog is shown through its
            // fragment manager. This API level is why the method carries its TargetApi.
            sharedialog.show(mWeakAct.get().getFragmentManager(),
                vkcontent.getAssertSubject());
        }
        // Returns true once login or the dialog has been started; the real outcome arrives later
        // through the listener.
        return true;
    }

    public void authorize(final UMAuthListener listener) {
        authListener = new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                listener.onComplete(SHARE_MEDIA.VKONTAKTE, 0, parseAuthData(res));
            }

            @Override
            public void onError(VKError error) {
                // A user backing out of login is reported as a cancel rather than an error; both
                // paths, like success, use action code 0.
                if (error.errorCode == VKError.VK_CANCELED) {
                    listener.onCancel(SHARE_MEDIA.VKONTAKTE, 0);
                } else {
                    listener.onError(SHARE_MEDIA.VKONTAKTE, 0, new Throwable(UmengErrorCode.AuthorizeFailed + error.errorMessage));
                }
            }
        };
        // Starts login from the held Activity with the scopes above; the result comes back through
        // onActivityResult, which hands it to authListener.
        VKSdk.login(mWeakAct.get(), sMyScope);
    }

    /**
     * Token fields are stored under two spellings each (access_token and accessToken, expires_in
     * and expiration), so callers reading either key find the value; expiresIn becomes text by
     * concatenation, e.g. 86400 gives "86400".
     */
    private Map<String, String> parseAuthData(VKAccessToken result) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", result.userId);
        map.put("access_token", result.accessToken);
        map.put("accessToken", result.accessToken);
        map.put("access_secret", result.secret);
        map.put("email", result.email);
        map.put("expires_in", result.expiresIn + "");
        map.put("expiration", result.expiresIn + "");
        return map;
    }


    /**
     * Requests the current user's profile with a fixed list of fields and reports the result with
     * action code 2, on both success and failure.
     */
    private void getinfo(final UMAuthListener listener) {
        VKRequest request =
            VKApi.users().get(
                VKParameters.from("fields",
                                  "id,first_name,last_name,sex,bdate,city,country,photo_50,photo_100,photo_200_orig," +
                                  "photo_200,photo_400_orig,photo_max,photo_max_orig,online,online_mobile,lists,domain,has_mobile,contacts," +
                                  "connections,site,education,universities,schools,can_post,can_see_all_posts,can_see_audio," +
                                  "can_write_private_message,status,last_seen,common_count,relation,relatives,counters"));
        request.secure = true;
        request.useSystemLanguage = false;
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Map<String, String> value = new HashMap<>();
                // Only the first element of the "response" array is read; if the array or that
                // element is missing, the listener still gets onComplete, with an empty map
                // instead of an error.
                JSONArray array = response.json.optJSONArray("response");
                if (array != null) {
                    JSONObject object = array.optJSONObject(0);
                    if (object != null) {
                        value.put("uid", object.optInt("id")+"");
                        value.put("first_name", object.optString("first_name"));
                        value.put("last_name", object.optString("last_name"));
                        value.put("middle_name", object.optString("middle_name"));
                        // optInt yields 0 when sex is absent, so the map then holds "0", and
                        // getGender receives that same string.
                        value.put("sex", object.optInt(SEX)+"");
                        value.put("gender", getGender(object.optInt(SEX)+""));
                        value.put(DOMAIN, object.optString(DOMAIN));
                        value.put("profile_image_url", object.optString(PHOTO_MAX));
                        value.put("iconurl", object.optString(PHOTO_MAX));

                        // city and country arrive as objects; only their title text is kept, and
                        // the keys are left out entirely when the object is absent.
                        JSONObject city = object.optJSONObject("city");
                        if (city != null) {
                            value.put("city", city.optString(TITLE));
                        }

                        JSONObject country = object.optJSONObject("country");
                        if (country != null) {
                            value.put("country", country.optString(TITLE));
                        }


                        // Token fields and the raw response JSON are added only when the SDK holds
                        // a current token; otherwise the map has just the profile fields.
                        if (VKSdk.getAccessToken() != null) {
                            value.put("access_token", VKSdk.getAccessToken().accessToken);
                            value.put("accessToken", VKSdk.getAccessToken().accessToken);
                            value.put("access_secret", VKSdk.getAccessToken().secret);
                            value.put("email", VKSdk.getAccessToken().email);
                            value.put("expires_in", VKSdk.getAccessToken().expiresIn + "");
                            value.put("expiration", VKSdk.getAccessToken().expiresIn + "");
                            value.put("json", response.json.toString());
                        }
                    }
                }
                listener.onComplete(SHARE_MEDIA.VKONTAKTE, 2, value);
            }

            @Override
            public void onError(VKError error) {
                listener.onError(SHARE_MEDIA.VKONTAKTE, 2, new Throwable(UmengErrorCode.RequestForUserProfileFailed + error.errorMessage));
            }
        });
    }

    /**
     * Logs in even when a session already exists, and asks for the profile only after login
     * succeeds; the login data map is dropped, and login errors or cancels reach the caller with
     * their original action code.
     */
    public void getPlatformInfo(final UMAuthListener listener) {
        authorize(new UMAuthListener() {
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                getinfo(listener);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onCancel(platform, action);
            }
        });
    }

    public boolean isAuthorize() {
        return VKSdk.isLoggedIn();
    }

    /**
     * Logs out first, then reports completion through QueuedWork.runInMain with action code 1 and
     * a null data map, so the listener must accept null.
     */
    public void deleteAuth(final UMAuthListener listener) {
        VKSdk.logout();
        QueuedWork.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(SHARE_MEDIA.VKONTAKTE, 1, null);
            }
        });
    }

    public boolean isSupportAuth() {
        return true;
    }

    /**
     * The SDK claims results that belong to its own login request; any result it does not handle
     * is passed on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = VKSdk.onActivityResult(requestCode, resultCode, data, authListener);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * JSON keys read when parsing the profile response in getinfo.
     */
    private static final String SEX = "sex";
    private static final String TITLE = "title";


    private static final String PHOTO_MAX = "photo_max";

    /**
     * Reports the VK SDK's own request code, the code attached to the login results that
     * onActivityResult forwards to VKSdk.
     */
    public int getRequestCode() {
        return VKSdk.VK_SDK_REQUEST_CODE;
    }
}
