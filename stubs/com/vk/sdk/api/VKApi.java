// Stand-in for the VK Android SDK's VKApi: users.get alone.
package com.vk.sdk.api;

public class VKApi {

    public static VKApiUsers users() {
        return new VKApiUsers();
    }

    public static class VKApiUsers {
        public VKRequest get(VKParameters params) {
            return new VKRequest("users.get", params);
        }
    }
}
