package com.umeng.socialize.bean;

public enum UmengErrorCode {
    ShareFailed;

    @Override
    public String toString() {
        return "Share failed: ";
    }
}
