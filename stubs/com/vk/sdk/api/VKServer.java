// Stand-in for VK's API servers, in memory: users.get and wall.post for the access tokens that it knows.
package com.vk.sdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VKServer {

    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private static final Map<String, List<String>> walls = new HashMap<>();

    public static synchronized void addUser(String accessToken, JSONObject profile) {
        profiles.put(accessToken, profile);
        walls.put(accessToken, new ArrayList<String>());
    }

    public static synchronized List<String> wall(String accessToken) {
        return walls.get(accessToken);
    }

    static synchronized JSONObject call(String methodName, VKParameters parameters, String accessToken) {
        try {
            List<String> wall = walls.get(accessToken);
            if (wall == null) {
                return error("User authorization failed: invalid access_token");
            }
            if ("users.get".equals(methodName)) {
                return new JSONObject().put("response", new JSONArray().put(profiles.get(accessToken)));
            }
            if ("wall.post".equals(methodName)) {
                wall.add(String.valueOf(parameters.get("message")));
                return new JSONObject().put("response", new JSONObject().put("post_id", wall.size()));
            }
            return error("Unknown method passed: " + methodName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject error(String message) throws JSONException {
        // Only error_msg is set here; VK's API errors also carry a numeric error_code.
        return new JSONObject().put("error", new JSONObject().put("error_msg", message));
    }
}
