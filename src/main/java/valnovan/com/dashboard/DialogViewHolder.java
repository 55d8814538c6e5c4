/*
 * Caches a dialog list row's code and title views in the row's tag.
 */
package valnovan.com.dashboard;

import android.widget.TextView;

class DialogViewHolder {
    TextView codeView;
    TextView titleView;
}
