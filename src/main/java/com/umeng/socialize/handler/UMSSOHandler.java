/*
 * Base for platform sign-in handlers: setActivity keeps the Activity only weakly, onCreate and
 * onActivityResult are empty hooks for subclasses, and getGender turns sex codes into words.
 */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;

import java.lang.ref.WeakReference;

public abstract class UMSSOHandler {

    protected WeakReference<Activity> mWeakAct;

    public void onCreate(Context context, PlatformConfig.Platform p) {
    }

    public void setActivity(Activity activity) {
        mWeakAct = new WeakReference<Activity>(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * null or any code other than "1" and "2" gives the empty string.
     */
    public String getGender(String sex) {
        if ("1".equals(sex)) {
            return "female";
        } else if ("2".equals(sex)) {
            return "male";
        }
        return "";
    }
}
