/*
 * Checks the filter dialog of ReportDetailActivity. It fills text, number, yes/no and date
 * conditions, applies them, and compares the reloaded rows with the ones that should match. The
 * date picker's buttons are numbered views found through ViewIds fields by reflection and matched
 * by tag, since a button's position does not say which year or day it shows. luminance supports a
 * contrast check between the chosen day and the day buttons' blue.
 */
package valnovan.com.dashboard;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import valnovan.com.DateHelper;
import valnovan.com.ViewIds;
import valnovan.com.dashboard.chart.ChartData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class ReportFilterTest extends ServiceTestBase {

    private static Dialog openFilter(ReportDetailActivity activity) {
        // The dialog the filter button opens becomes the latest dialog.
        activity.findViewById(R.id.btnFilter).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView tagged(Dialog picker, String prefix, int count, Object tag) throws Exception {
        for (int k = 1; k <= count; k++) {
            // Reads the static int id named prefix plus k from ViewIds; for example, "btn_year_"
            // and 3 give field btn_year_3. A missing field throws.
            TextView v = picker.findViewById(ViewIds.class.getField(prefix + k).getInt(null));
            // The tag holds the value the button shows, such as a year or day, so matching uses
            // the tag and not the index.
            if (tag.equals(v.getTag())) return v;
        }
        return null;
    }

    private static boolean clickTagged(Dialog picker, String prefix, int count, Object tag) throws Exception {
        TextView v = tagged(picker, prefix, count, tag);
        // performClick returns true only when a click listener ran, so false means either no
        // tagged button or no listener.
        return v != null && v.performClick();
    }

    /** WCAG relative luminance of a colour. */
    private static double luminance(int colour) {
        double l = 0, s;
        int[] rgb = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            s = rgb[i] / 255.0;
            // Each channel is linearised and then weighted. Weights sum to 1, so white gives 1.0
            // and black gives 0.
            l += weight[i] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    private static List<String> column(ReportDetailActivity activity, int index) {
        List<String> values = new ArrayList<>();
        // Collects column index from each row currently in filterAdapter, in grid order.
        for (ChartData row : activity.filterAdapter.getItems()) values.add(row.values.get(index).value);
        return values;
    }

    @Test
    public void applyReloadsWithTheDialogConditions() throws Exception {
        ReportGroupTest.logIn("1");
        ReportDetailActivity activity = ReportDetailTest.openReport("101", "فروش به تفکیک مشتری");
        Dialog dialog = openFilter(activity);
        LinearLayout rows = dialog.findViewById(R.id.LinearLayout_Contain_Search);
        // The dialog has one condition row per filterable column, five here.
        assertEquals(5, rows.getChildCount());
        assertEquals("شهر : ", ((TextView) rows.getChildAt(1).findViewById(R.id.TextHeader)).getText().toString());

        ((EditText) rows.getChildAt(0).findViewById(R.id.DataValue)).setText("مشتری 1");
        EditText amount = rows.getChildAt(2).findViewById(R.id.DataValue);
        amount.setText("150000");
        // The amount is reformatted with thousands separators as it is typed.
        assertEquals("150,000", amount.getText().toString());
        // Numeric conditions start with the >= operator.
        assertEquals(">=", ((Button) rows.getChildAt(2).findViewById(R.id.Button_Operation)).getText().toString());
        ((RadioButton) rows.getChildAt(4).findViewById(R.id.DataValue_True)).setChecked(true);
        dialog.findViewById(R.id.button_Search).performClick();

        // name contains "مشتری 1", amount >= 150,000 and a VIP customer: customers 10, 15, 100, 105, 110, 115, 120
        waitFor(() -> activity.filterAdapter.getCount() == 7);
        assertEquals(List.of("C010", "C015", "C100", "C105", "C110", "C115", "C120"), column(activity, 6));
    }

    @Test
    public void datePickedInPickerReachesTheFilter() throws Exception {
        ReportGroupTest.logIn("1");
        ReportDetailActivity activity = ReportDetailTest.openReport("102", "فاکتورهای مشتری");
        Dialog dialog = openFilter(activity);
        LinearLayout dateRow = (LinearLayout) ((LinearLayout) dialog.findViewById(R.id.LinearLayout_Contain_Search)).getChildAt(0);
        dateRow.findViewById(R.id.Button_Operation).performClick();
        // Item 2 of the operator list sets "=", as the next line confirms.
        ReportDetailTest.listOfLatestDialog().performItemClick(null, 2, 2);
        assertEquals("=", ((Button) dateRow.findViewById(R.id.Button_Operation)).getText().toString());

        Button date = dateRow.findViewById(R.id.DataValue);
        date.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(ViewIds.Button_Year).performClick();
        // Looks for 1402 among 15 year buttons. If it is not shown, clicks the first year to move
        // the list back and reopens the year view.
        while (!clickTagged(picker, "btn_year_", 15, 1402)) {
            // the first year shown moves the list of years back by 7
            picker.findViewById(ViewIds.btn_year_1).performClick();
            picker.findViewById(ViewIds.Button_Year).performClick();
        }
        picker.findViewById(ViewIds.Button_Month).performClick();
        picker.findViewById(ViewIds.btn_month_6).performClick();
        // the chosen day (today's) stands apart from the other days and reads on the day buttons' blue
        int today = new DateHelper().getCurrentDay();
        int chosen = tagged(picker, "btn_day_", 35, today).getCurrentTextColor();
        assertNotEquals(tagged(picker, "btn_day_", 35, today % 28 + 1).getCurrentTextColor(), chosen);
        double blue = luminance(activity.getColor(R.color.button_normal));
        // The contrast ratio (Lmax+0.05)/(Lmin+0.05) must be at least 3. It is written multiplied
        // out to avoid a division.
        assertTrue(Math.max(blue, luminance(chosen)) + 0.05 >= 3 * (Math.min(blue, luminance(chosen)) + 0.05));
        assertTrue(clickTagged(picker, "btn_day_", 35, 10));
        // The picked date is written year/month/day with a zero-padded month.
        assertEquals("1402/06/10", date.getText().toString());
        dialog.findViewById(R.id.button_Search).performClick();

        // invoices 1065, 1149 and 1233 are the ones dated 1402/06/10
        waitFor(() -> activity.filterAdapter.getCount() == 3);
        // Column 2 holds each row's date.
        assertEquals(List.of("1402/06/10", "1402/06/10", "1402/06/10"), column(activity, 2));
    }
}
