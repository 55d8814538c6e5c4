/*
 * Caches a spinner row's code and title views in the row's tag.
 */
package valnovan.com.dashboard;

import android.widget.TextView;

class SpinnerViewHolder {
    TextView codeView;
    TextView titleView;
}
