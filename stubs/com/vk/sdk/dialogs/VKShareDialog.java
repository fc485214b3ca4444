// Stand-in for the VK Android SDK's share dialog: shows the text with Send and Cancel; Send posts it to
// the user's wall with wall.post.
package com.vk.sdk.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Shows the set text in a plain alert with Send and Cancel. Send posts only that text with
 * wall.post and passes the response's post_id to the listener. Cancel, like any other cancel of
 * the dialog, reaches onCancel and the listener's cancel callback.
 */
public class VKShareDialog extends DialogFragment {

    private CharSequence text;
    private VKShareDialogListener listener;

    public VKShareDialog setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public VKShareDialog setShareDialogListener(VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage(text)
            .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new VKRequest("wall.post", VKParameters.from("message", String.valueOf(text)))
                        .executeWithListener(new VKRequest.VKRequestListener() {
                            @Override
                            public void onComplete(VKResponse response) {
                                listener.onVkShareComplete(response.json.optJSONObject("response").optInt("post_id"));
                            }

                            @Override
                            public void onError(VKError error) {
                                listener.onVkShareError(error);
                            }
                        });
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            })
            .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onVkShareCancel();
    }

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();

        void onVkShareError(VKError error);
    }
}
