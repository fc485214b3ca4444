/*
 * Holds per-platform configuration; APPIDPlatform carries one app id string, which is handed to a
 * handler's onCreate.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public interface Platform {
    }

    public static class APPIDPlatform implements Platform {
        public String appId;

        public APPIDPlatform(String appId) {
            this.appId = appId;
        }
    }
}
