/*
 * Enumerates the platforms that listeners are told about; VKONTAKTE is the only value.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    VKONTAKTE
}
