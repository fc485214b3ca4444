/*
 * Test host Activity: onCreate builds a UMVKHandler with app id 5123456 and attaches itself, and
 * every activity result is forwarded to that handler.
 */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.PlatformConfig;

public class VKExampleActivity extends Activity {

    UMVKHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new UMVKHandler();
        handler.onCreate(getApplicationContext(), new PlatformConfig.APPIDPlatform("5123456"));
        handler.setActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is passed on; the handler is expected to ignore codes that are not
        // VKSdk's.
        handler.onActivityResult(requestCode, resultCode, data);
    }
}
