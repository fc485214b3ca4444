/*
 * Plain holder of share text and subject, read field by field by UMVKShareContent.
 */
package com.umeng.socialize;

public class ShareContent {
    public String mText;
    public String subject;
}
