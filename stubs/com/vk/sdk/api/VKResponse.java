// Stand-in for the VK Android SDK's VKResponse: the JSON answer of a method.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;
}
