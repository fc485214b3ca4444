// Stand-in for the VK Android SDK's VKAccessTokenTracker: VKSdk tells it of each change of token.
package com.vk.sdk;

public abstract class VKAccessTokenTracker {

    public abstract void onVKAccessTokenChanged(VKAccessToken oldToken, VKAccessToken newToken);

    public void startTracking() {
        VKSdk.addTracker(this);
    }
}
