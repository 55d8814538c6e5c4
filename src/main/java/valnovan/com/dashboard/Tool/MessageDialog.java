/*
 * Stores the title, message and button set when built. show makes a new AlertDialog from them on
 * every call, with this object listening to every button, and onClick turns the pressed button
 * into a ConfirmResult for the callback.
 */
package valnovan.com.dashboard.Tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title and a message with the buttons of a DialogButton. The pressed button reaches the
 * listener as a ConfirmResult: OK, Yes, No, or Cancel for the third button of YesNOCancel.
 * Closing the dialog with Back reports nothing.
 */
public class MessageDialog implements DialogInterface.OnClickListener {

    private final Context context;
    private final String title;
    private final String message;
    private final DialogButton buttons;
    /**
     * Default label for the third button, read only inside show.
     */
    private String cancelText = "انصراف";
    private ConfirmCallback listener;

    public MessageDialog(Context context, String title, String message, DialogButton buttons) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }

    /**
     * Relabels the third button of YesNOCancel; its answer stays ConfirmResult.Cancel.
     */
    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        if (buttons == DialogButton.OK) {
            builder.setPositiveButton("تایید", this);
        } else {
            builder.setPositiveButton("بله", this);
            builder.setNegativeButton("خیر", this);
            if (buttons == DialogButton.YesNOCancel) {
                // cancelText is read here, so setCancelText has no effect unless it is called
                // before show.
                builder.setNeutralButton(cancelText, this);
            }
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog before the listener runs; with no listener the press is dropped.
        dialog.dismiss();
        if (listener == null) return;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The positive button means OK for a single-button dialog and Yes otherwise, in line
            // with its label.
            listener.onConfirm(buttons == DialogButton.OK ? ConfirmResult.OK : ConfirmResult.Yes);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onConfirm(ConfirmResult.No);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            listener.onConfirm(ConfirmResult.Cancel);
        }
    }
}
