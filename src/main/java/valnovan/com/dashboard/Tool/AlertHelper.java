/*
 * Static methods with no shared state; each call builds its own dialog or toast and keeps no
 * reference to it.
 */
package valnovan.com.dashboard.Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * Small shared helpers: a message with an icon (info or warning) and dp to pixel conversion.
 */
public class AlertHelper {

    /**
     * Same as showAlert.
     */
    public static void show(Context context, String message, int icon) {
        showAlert(context, message, icon);
    }

    /**
     * Shows the message with the icon in a small dialog closed by its one button. Without an
     * activity to hold a dialog (or when it is finishing), the message shows as a toast.
     */
    public static void showAlert(Context context, String message, int icon) {
        // Showing a dialog on a finishing activity can fail with a window error, so that case and
        // contexts that are not activities get a toast.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The button has a null listener, which is enough because the button still closes the
            // dialog.
            new AlertDialog.Builder(context)
                    .setIcon(icon)
                    .setMessage(message)
                    .setPositiveButton("تایید", null)
                    .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts density-independent pixels to whole pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the screen density; 25dp at density 1.5 is 37.5, which
        // rounds to 38.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
