/*
 * Keeps the shown date in year, month and day, and refresh draws every label and cell from them;
 * show seeds them, and the month, year and day clicks in onClick change them and call refresh
 * again. DateHelper supplies today, month lengths and the weekday of the 1st. The three panels
 * share one area, and showPanel keeps exactly one of them visible. The class is the click listener
 * for every clickable view, and all view lookups happen once in the constructor.
 */
package valnovan.com;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A Persian (Jalali) calendar dialog on the datepicker layout. It opens on a given "yyyy/MM/dd"
 * date (today when that is empty or unreadable) and shows the month's days under the week
 * headers, Saturday first and right to left. The year and month buttons open the year and month
 * lists; a day or Today is handed to the listener as "yyyy/MM/dd", Empty clears the date.
 */
public class DatePicker implements View.OnClickListener {

    /**
     * Indexed by month - 1 in refresh and by button position in the constructor, so the order must
     * follow MONTH_IDS.
     */
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * Same order as HEADER_IDS, starting at index 0, which DateHelper.dayOfWeek gives for
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"ش", "ی", "د", "س", "چ", "پ", "ج"};
    private static final int[] HEADER_IDS = {ViewIds.txt_header1, ViewIds.txt_header2, ViewIds.txt_header3,
            ViewIds.txt_header4, ViewIds.txt_header5, ViewIds.txt_header6, ViewIds.txt_header7};
    /**
     * Five rows of seven; refresh maps each cell to a day from its index.
     */
    private static final int[] DAY_IDS = {ViewIds.btn_day_1, ViewIds.btn_day_2, ViewIds.btn_day_3, ViewIds.btn_day_4,
            ViewIds.btn_day_5, ViewIds.btn_day_6, ViewIds.btn_day_7, ViewIds.btn_day_8, ViewIds.btn_day_9,
            ViewIds.btn_day_10, ViewIds.btn_day_11, ViewIds.btn_day_12, ViewIds.btn_day_13, ViewIds.btn_day_14,
            ViewIds.btn_day_15, ViewIds.btn_day_16, ViewIds.btn_day_17, ViewIds.btn_day_18, ViewIds.btn_day_19,
            ViewIds.btn_day_20, ViewIds.btn_day_21, ViewIds.btn_day_22, ViewIds.btn_day_23, ViewIds.btn_day_24,
            ViewIds.btn_day_25, ViewIds.btn_day_26, ViewIds.btn_day_27, ViewIds.btn_day_28, ViewIds.btn_day_29,
            ViewIds.btn_day_30, ViewIds.btn_day_31, ViewIds.btn_day_32, ViewIds.btn_day_33, ViewIds.btn_day_34,
            ViewIds.btn_day_35};
    private static final int[] MONTH_IDS = {ViewIds.btn_month_1, ViewIds.btn_month_2, ViewIds.btn_month_3,
            ViewIds.btn_month_4, ViewIds.btn_month_5, ViewIds.btn_month_6, ViewIds.btn_month_7, ViewIds.btn_month_8,
            ViewIds.btn_month_9, ViewIds.btn_month_10, ViewIds.btn_month_11, ViewIds.btn_month_12};
    /**
     * Fifteen buttons, which refresh labels with the seven years on either side of the shown year.
     */
    private static final int[] YEAR_IDS = {ViewIds.btn_year_1, ViewIds.btn_year_2, ViewIds.btn_year_3,
            ViewIds.btn_year_4, ViewIds.btn_year_5, ViewIds.btn_year_6, ViewIds.btn_year_7, ViewIds.btn_year_8,
            ViewIds.btn_year_9, ViewIds.btn_year_10, ViewIds.btn_year_11, ViewIds.btn_year_12, ViewIds.btn_year_13,
            ViewIds.btn_year_14, ViewIds.btn_year_15};

    private final Dialog dialog;
    private final TextView dateText;
    private final TextView yearButton;
    private final TextView monthButton;
    private final View daysPanel;
    private final View monthsPanel;
    private final View yearsPanel;
    private final TextView[] dayButtons = new TextView[DAY_IDS.length];
    private final TextView[] monthButtons = new TextView[MONTH_IDS.length];
    private final TextView[] yearButtons = new TextView[YEAR_IDS.length];
    /**
     * Null until set; a pick then still closes the dialog but tells no one.
     */
    private DateSelectListener listener;

    /**
     * The shown date. show and onClick set it, and refresh clamps day to the month's length.
     */
    private int year;
    private int month;
    private int day;

    public DatePicker(Activity activity, Typeface typeface) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.datepicker);
        dialog.setCancelable(true);

        dateText = text(ViewIds.txt_date, typeface, false);
        yearButton = text(ViewIds.Button_Year, typeface, true);
        monthButton = text(ViewIds.Button_Month, typeface, true);
        // Today and Empty only need the click listener, so their views are not kept.
        text(ViewIds.Button_Today, typeface, true);
        text(ViewIds.Button_Empty, typeface, true);
        daysPanel = dialog.findViewById(ViewIds.LinearLayout_days);
        monthsPanel = dialog.findViewById(ViewIds.LinearLayout_months);
        yearsPanel = dialog.findViewById(ViewIds.LinearLayout_years);

        for (int i = 0; i < HEADER_IDS.length; i++) {
            text(HEADER_IDS[i], typeface, false).setText(WEEK_DAYS[i]);
        }
        for (int i = 0; i < DAY_IDS.length; i++) {
            dayButtons[i] = text(DAY_IDS[i], typeface, true);
        }
        for (int i = 0; i < MONTH_IDS.length; i++) {
            monthButtons[i] = text(MONTH_IDS[i], typeface, true);
            monthButtons[i].setText(MONTH_NAMES[i]);
        }
        for (int i = 0; i < YEAR_IDS.length; i++) {
            yearButtons[i] = text(YEAR_IDS[i], typeface, true);
        }
    }

    /**
     * Needs setContentView to have run, since the lookup goes through the dialog. A null typeface
     * keeps the layout's font.
     */
    private TextView text(int id, Typeface typeface, boolean clickable) {
        TextView view = (TextView) dialog.findViewById(id);
        if (typeface != null) view.setTypeface(typeface);
        if (clickable) view.setOnClickListener(this);
        return view;
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Opens on the given "yyyy/MM/dd" Persian date, or on today when it is empty or unreadable.
     */
    public void show(String date) {
        DateHelper today = new DateHelper();
        year = today.getCurrentYear();
        month = today.getCurrentMonth();
        day = today.getCurrentDay();
        // A null date gives no parts, so today stays; the whole string is trimmed before splitting
        // and each part after.
        String[] parts = date == null ? new String[0] : date.trim().split("/");
        // Any other part count, such as "1403/05", keeps today.
        if (parts.length == 3) {
            try {
                int y = Integer.parseInt(parts[0].trim());
                int m = Integer.parseInt(parts[1].trim());
                int d = Integer.parseInt(parts[2].trim());
                // Any year is accepted, but the month and day must exist in it; "1402/12/30" keeps
                // today because 1402 is not leap and its Esfand has 29 days.
                if (m >= 1 && m <= 12 && d >= 1 && d <= DateHelper.monthLength(y, m)) {
                    year = y;
                    month = m;
                    day = d;
                }
            } catch (NumberFormatException e) {
                // an unreadable date opens on today
            }
        }
        // Always reopens on the days panel, even if a list was open when the dialog last closed.
        showPanel(daysPanel);
        refresh();
        dialog.show();
    }

    private void showPanel(View panel) {
        daysPanel.setVisibility(panel == daysPanel ? View.VISIBLE : View.GONE);
        monthsPanel.setVisibility(panel == monthsPanel ? View.VISIBLE : View.GONE);
        yearsPanel.setVisibility(panel == yearsPanel ? View.VISIBLE : View.GONE);
    }

    private static String format(int y, int m, int d) {
        // Locale.US keeps Latin digits whatever the device locale; (1403, 5, 7) gives
        // "1403/05/07".
        return String.format(java.util.Locale.US, "%04d/%02d/%02d", y, m, d);
    }

    /**
     * Day cell i (0 = Saturday of the first row) holds day i - offset + 1, offset being the week
     * position of the 1st. Five rows hold 35 cells, so days past the 35th cell (a 30 or 31 day
     * month starting late in the week) wrap into the empty cells before the 1st.
     */
    private void refresh() {
        // A change of month or year can leave a day the new month lacks; day 31 with month 7
        // chosen becomes 30.
        day = Math.min(day, DateHelper.monthLength(year, month));
        dateText.setText(format(year, month, day));
        yearButton.setText(String.valueOf(year));
        monthButton.setText(MONTH_NAMES[month - 1]);

        // offset is the number of cells before the 1st in the first row.
        int offset = DateHelper.dayOfWeek(year, month, 1);
        int length = DateHelper.monthLength(year, month);
        for (int i = 0; i < dayButtons.length; i++) {
            int d = i - offset + 1;
            // Wraps only days the five rows cannot hold. For a 31-day month starting on Friday
            // (offset 6), cells 0 and 1 get -5 + 35 = 30 and 31, cells 2 to 5 stay empty, and cell
            // 34 holds 29.
            if (d < 1 && d + dayButtons.length <= length) d += dayButtons.length;
            TextView button = dayButtons[i];
            if (d >= 1 && d <= length) {
                button.setText(String.valueOf(d));
                // The tag carries the day number onClick hands on; empty cells get null so no day
                // is read from them.
                button.setTag(d);
                button.setVisibility(View.VISIBLE);
                button.setTextColor(d == day ? Color.WHITE : Color.rgb(43, 43, 43));
            } else {
                button.setText("");
                button.setTag(null);
                button.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < yearButtons.length; i++) {
            // yearButtons.length / 2 is 7, so for 1403 the buttons read 1396 to 1410; onClick
            // reads the year back from the tag.
            int y = year - yearButtons.length / 2 + i;
            yearButtons[i].setText(String.valueOf(y));
            yearButtons[i].setTag(y);
        }
    }

    private void select(int y, int m, int d) {
        // The dialog is closed before the listener runs.
        dialog.dismiss();
        if (listener != null) listener.onDateSelected(format(y, m, d), y, m, d);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.Button_Year) {
            // Pressing the same button again returns to the days; opening one list hides the
            // other.
            showPanel(yearsPanel.getVisibility() == View.VISIBLE ? daysPanel : yearsPanel);
            return;
        }
        if (id == ViewIds.Button_Month) {
            showPanel(monthsPanel.getVisibility() == View.VISIBLE ? daysPanel : monthsPanel);
            return;
        }
        if (id == ViewIds.Button_Today) {
            // Reads the clock again and ignores the shown date.
            DateHelper today = new DateHelper();
            select(today.getCurrentYear(), today.getCurrentMonth(), today.getCurrentDay());
            return;
        }
        if (id == ViewIds.Button_Empty) {
            dialog.dismiss();
            // Matches DateSelectListener's cleared pick: empty text and zero parts.
            if (listener != null) listener.onDateSelected("", 0, 0, 0);
            return;
        }
        for (int i = 0; i < monthButtons.length; i++) {
            if (v == monthButtons[i]) {
                // The day is kept here and clamped by refresh if the new month is shorter.
                month = i + 1;
                showPanel(daysPanel);
                refresh();
                return;
            }
        }
        // Year buttons also carry Integer tags, so they must be matched before the tag check
        // below, or a year click would be taken as a day.
        for (TextView yearView : yearButtons) {
            if (v == yearView) {
                year = (Integer) yearView.getTag();
                showPanel(daysPanel);
                refresh();
                return;
            }
        }
        // Only day cells are left holding an Integer tag by this point.
        if (v.getTag() instanceof Integer) {
            day = (Integer) v.getTag();
            select(year, month, day);
        }
    }
}
