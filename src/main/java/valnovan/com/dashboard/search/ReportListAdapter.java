/*
 * Serves both as the list adapter and as the owner of a full-screen popup: a dimmed FrameLayout
 * holding a right-anchored white panel whose ListView is fed by this adapter. The popup is built
 * once in the constructor and reused; open shows it and slides the panel in, close dismisses it,
 * and toggle and handleBackPressed choose between the two. Row clicks, overlay clicks and Back all
 * end in close, and only a row click reaches the SelectionCallback.
 */
package valnovan.com.dashboard.search;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The slide-out menu of a screen: a panel listing the items, sliding in from the right over a
 * dimmed screen. A pick closes it and hands the item's code, name and title to the listener;
 * touching the dimmed part closes it too, and so does Back through handleBackPressed.
 */
public class ReportListAdapter extends ArrayAdapter<MenuItem>
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final Activity activity;
    private final ClassStaticDashboard app;
    private final PopupWindow popup;
    private final LinearLayout panel;
    /**
     * May be null; picks then only close the menu.
     */
    private SelectionCallback listener;

    public ReportListAdapter(Activity activity, ArrayList<MenuItem> items) {
        super(activity, 0, items);
        this.activity = activity;
        this.app = (ClassStaticDashboard) activity.getApplication();

        FrameLayout overlay = new FrameLayout(activity);
        // Translucent black, so the screen beneath shows dimmed; its click handler is this
        // adapter's onClick.
        overlay.setBackgroundColor(Color.argb(120, 0, 0, 0));
        overlay.setOnClickListener(this);

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel takes touches on its own blank area, so they do not fall through to
        // the overlay and close the menu.
        panel.setClickable(true);
        ListView listView = new ListView(activity);
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Three quarters of the screen, capped at 300dp: a 1080px screen at density 3 gives
        // min(810, 900) = 810px, while 1440px at density 3 gives min(1080, 900) = 900px.
        int panelWidth = Math.min(screenWidth * 3 / 4, dp(300));
        overlay.addView(panel, new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        // Not focusable, so the Back key still goes to the activity, which must call
        // handleBackPressed to close the menu first.
        popup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(true);
    }

    private int dp(float value) {
        // Converts density-independent pixels to whole screen pixels, rounding to nearest.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void open() {
        // Guarded so a second open neither reshows the popup nor replays the slide.
        if (popup.isShowing()) return;
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        // Only the panel moves: it starts one panel width to the right and reaches its place in
        // 250 ms, while the dim appears at once.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(250);
        panel.startAnimation(slide);
    }

    private void close() {
        // Dismisses at once, with no slide out; calling it when already closed does nothing.
        if (popup.isShowing()) popup.dismiss();
    }

    public void toggle() {
        if (popup.isShowing()) close();
        else open();
    }

    /**
     * Closes the menu when it is open. Returns true when Back was used for that, false when the
     * screen should handle Back itself.
     */
    public boolean handleBackPressed() {
        if (!popup.isShowing()) return false;
        close();
        return true;
    }

    /** A touch on the dimmed part of the screen closes the menu. */
    @Override
    public void onClick(View v) {
        close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed before the listener runs, so a listener that starts another screen leaves no menu
        // behind.
        close();
        MenuItem item = getItem(position);
        if (listener != null && item != null) {
            listener.onSelected(item.code, item.name, item.title);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every recycled row was built below, so this cast holds as long as this method alone
        // creates the rows.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(8), dp(10), dp(8), dp(10));
            TextView title = new TextView(activity);
            title.setTypeface(app.getPrimaryTypeface());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.rgb(43, 43, 43));
            title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Weight 1 with zero width lets the title take all the space the icon leaves; the text
            // is right-aligned toward the icon.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            ImageView icon = new ImageView(activity);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
            iconParams.setMargins(dp(8), 0, 0, 0);
            row.addView(icon, iconParams);
        }
        MenuItem item = getItem(position);
        // Children are found by position: 0 is the title, 1 the icon, as built above.
        TextView title = (TextView) row.getChildAt(0);
        ImageView icon = (ImageView) row.getChildAt(1);
        title.setText(item.title);
        // Both branches set visibility, because a recycled row may still show the previous item's
        // icon; GONE also gives the title the icon's space.
        if (item.icon != 0) {
            icon.setImageResource(item.icon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        return row;
    }
}
