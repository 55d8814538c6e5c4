/*
 * Modal progress dialog built from popup_wating_layout, with a title and message in the app's
 * primary typeface. The back key and outside touches cannot cancel it, so only dismiss closes it.
 * setMessage may be called from any thread, while show, dismiss and setTitle act on the views
 * directly.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class WaitDialog {

    private Activity activity;
    private Dialog dialog = null;
    private TextView messageView;
    private TextView titleView;

    public WaitDialog(Activity activity) {
        this.activity = activity;

        // custom dialog
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_wating_layout);

        // The transparent window background and wrap-content size mean only the layout's own
        // content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        titleView = (TextView) dialog.findViewById(R.id.txt_title);
        titleView.setTypeface(((ClassStaticDashboard) activity.getApplication()).getPrimaryTypeface());
        messageView = (TextView) dialog.findViewById(R.id.txt_message);
        messageView.setTypeface(((ClassStaticDashboard) activity.getApplication()).getPrimaryTypeface());

        messageView.setText("در حال دریافت اطلاعات ...");

        // Both flags are off, so the user cannot close the dialog while a load runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    /**
     * The loaders call this from their worker threads, so the text is set on the UI thread.
     */
    public void setMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        });
    }

    public void dismiss() {
        // cancel also fires any cancel listener before dismissing; dialog is set in the
        // constructor and never reset to null.
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * This touches the view directly, so call it on the UI thread.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }
}
