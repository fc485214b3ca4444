/*
 * Wraps a ShareContent for VK: a fresh share dialog preset with its text, and its subject, never
 * null.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;
import com.vk.sdk.dialogs.VKShareDialog;

public class UMVKShareContent {

    private final ShareContent content;

    public UMVKShareContent(ShareContent content) {
        this.content = content;
    }

    public VKShareDialog getDialog() {
        return new VKShareDialog().setText(content.mText);
    }

    public String getAssertSubject() {
        // A null subject becomes the empty string.
        return content.subject == null ? "" : content.subject;
    }
}
