// Stand-in for the VK Android SDK's VKAccessToken: the fields of a VK session.
package com.vk.sdk;

public class VKAccessToken {
    public String accessToken;
    public String userId;
    public String secret;
    public String email;
    public int expiresIn;
}
