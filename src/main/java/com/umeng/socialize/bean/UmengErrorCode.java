/*
 * Failure kinds whose toString yields a message prefix, ready to have the failure's detail
 * appended.
 */
package com.umeng.socialize.bean;

public enum UmengErrorCode {
    ShareFailed("Share failed: "),
    AuthorizeFailed("Authorization failed: "),
    RequestForUserProfileFailed("Profile request failed: ");

    private final String message;

    UmengErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
