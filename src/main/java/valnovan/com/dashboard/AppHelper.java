/*
 * Static helpers for the dashboard screens. loadCustomer and saveCustomer keep the registered
 * customer and display settings in one private preferences file under matching keys. buildRows
 * turns a SOAP report result into ChartData rows, and getColumnValues and getColumnFloats read
 * chart labels and values back out of those rows. Row values are stored in reverse column order,
 * so both readers map column number k to position size - k. The smaller helpers format numbers,
 * test numeric text, apply the stored font scale, probe a URL and compute the screen diagonal.
 */
package valnovan.com.dashboard;

import valnovan.com.DateHelper;
import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportValue;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.net.URL;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Contains some common functionality shared
 *
 */
public class AppHelper {
    /**
     * One pattern shared by every formatNumber call: digit grouping and no fraction digits.
     */
    private static DecimalFormat formatter = new DecimalFormat("###,###");

    /**
     * load device information or registered device to customer
     * to receive reports for this customer
     *
     */
    public static ColumnInfo loadCustomer(Activity activity)
    {
        DateHelper date = new DateHelper();
        ColumnInfo c = new ColumnInfo();
        // Uses the same file name and keys as saveCustomer. A device that has never saved gets
        // empty strings, step 0, false flags, the current year and a font scale of 1.0.
        SharedPreferences pref = activity.getSharedPreferences("DashbordAminDevice", Context.MODE_PRIVATE);
        c.customerId = pref.getString("CustomerID", "");
        c.customerCode = pref.getString("CustomerCode", "");
        c.customerName = pref.getString("CustomerName", "");
        c.companyName = pref.getString("CompanyName", "");
        c.registerStep = pref.getInt("RegisterStep", 0);
        c.finalRegister = pref.getBoolean("FinalRegister", false);

        c.isActive = pref.getBoolean("ISActive", false);
        c.managerDeviceId = pref.getString("ManagerDeviceID", "");

        c.year = pref.getInt("Year", date.getCurrentYear());
        c.fontScale = pref.getFloat("FontScale", 1.0f);
        c.password = pref.getString("Password", "");
        return c;
    }
    /**
     * Drops the sign and rounds to a whole number with the default locale's grouping, e.g.
     * -1234567.6 gives 1,234,568 where the separator is a comma.
     */
    public static String formatNumber(double value)
    {
        return formatter.format(Math.abs(value));
    }
    /**
     * Builds one ChartData per child of result.documentElement, or an empty list when it is null;
     * a null previousRows counts as empty. Searchable columns hold running totals: the first row
     * adds to the matching value in the last of previousRows, so a later page continues the sum,
     * and each later row adds to the row before it. With no previous rows and column values 5, 3
     * and 2, the stored texts are "5", "8.0" and "10.0". Other columns keep the raw text, and the
     * text anyType{} counts as 0 or empty.
     */
    public static ArrayList<ChartData> buildRows(Report report , ReportResult result , ArrayList<ChartData> previousRows)
    {
        if (previousRows == null) previousRows = new ArrayList<>();
        ArrayList<ChartData> items = new ArrayList<>();
        if (result.documentElement == null) return items;
        for (int i = 0; i < result.documentElement.getPropertyCount(); i++)
        {
            org.ksoap2.serialization.SoapObject row1 = (org.ksoap2.serialization.SoapObject) result.documentElement.getProperty(i);
            ChartData dt = new ChartData();
            // A parent id stays unset when the row lacks the field, and is empty when the field
            // name is empty.
            if (row1.hasProperty(report.codeField)) {
                dt.parentId1 = report.codeField.length() == 0 ? "" : row1.getProperty(report.codeField).toString();
            }
            if (row1.hasProperty(report.titleField)) {
                dt.parentId2 = report.titleField.length() == 0 ? "" : row1.getProperty(report.titleField).toString();
            }
            if (row1.hasProperty(report.descriptionField)) {
                dt.parentId3 = report.descriptionField.length() == 0 ? "" : row1.getProperty(report.descriptionField).toString();
            }

            // columns are read from the last to the first; searchable values are running totals
            for (int k = report.columns.size(); k > 0; k--)
            {
                // k runs from size down to 1, so values[0] holds column size and values[size - 1]
                // holds column 1; every reader uses size - k to find a column's position.
                Column c = report.columns.findByIndex(k);
                ReportValue value = new ReportValue();
                value.hint = c.hint;
                value.searchable = c.searchable;
                // This default is kept when the row lacks the column: "0" for currency and numeric
                // hints, empty text otherwise.
                value.value = (c.hint.equals("currency") || c.hint.equals("numeric")) ? "0" : "";
                if (row1.hasProperty(c.label))
                {
                    if (c.searchable)
                    {
                        if (i == 0)
                        {
                            if (previousRows.size() > 0)
                            {
                                // Reads the same position, size - k, in the last row of the
                                // previous page; its text must parse as a double.
                                ReportValue lastItem = previousRows.get(previousRows.size() - 1).values.get(report.columns.size() - k);
                                double previousValue = 0.0;
                                if (row1.hasProperty(c.label))
                                    previousValue = row1.getProperty(c.label).toString().equals("anyType{}") ? 0.0 : Double.parseDouble(row1.getProperty(c.label).toString());
                                value.value = String.valueOf(previousValue + Double.parseDouble(lastItem.value));
                                dt.values.add(value);
                            }
                            else
                            {
                                String text = "0";
                                if (row1.hasProperty(c.label))
                                    text = row1.getProperty(c.label).toString().equals("anyType{}") ? "0" : row1.getProperty(c.label).toString();
                                value.value = text;
                                dt.values.add(value);
                            }
                        }
                        else
                        {
                            ReportValue lastItem = items.get(i - 1).values.get(report.columns.size() - k);
                            double previousValue = 0.0;
                            if (row1.hasProperty(c.label))
                                previousValue = row1.getProperty(c.label).toString().equals("anyType{}") ? 0.0 : Double.parseDouble(row1.getProperty(c.label).toString());
                            value.value = String.valueOf(previousValue + Double.parseDouble(lastItem.value));
                            dt.values.add(value);
                        }
                    }
                    else
                    {
                        String text = "";
                        if (row1.hasProperty(c.label))
                            text = row1.getProperty(c.label).toString().equals("anyType{}") ? "" : row1.getProperty(c.label).toString();
                        value.value = text;
                        dt.values.add(value);
                    }
                }
                else
                {
                    dt.values.add(value);
                }
            }
            items.add(dt);

        }
        return items;
    }

    /**
     * Returns one value per item from the first column, by number, that is marked isChartLabel.
     * The list is empty when no column is marked. Any exception, such as a row with too few
     * values, ends the loop and returns what was collected so far.
     */
    public static ArrayList<String> getColumnValues(Report report, ArrayList<ChartData> items)
    {
        ArrayList<String> values = new ArrayList<>();
        try
        {
            int columnIndex = -1;
            for (int k = 1; k <= report.columns.size(); k++) {
                if (report.columns.findByIndex(k).isChartLabel) {
                    columnIndex = report.columns.size() - k;
                    break;
                }
            }
            if (columnIndex != -1) {
                for (ChartData item : items) {
                    values.add(item.values.get(columnIndex).value);
                }
                return values;
            } else {
                return values;
            }

        }
        catch (Exception ex){}
        return  values;
    }

    /**
     * Lists the positions of every isChartValue column in column-number order, then reads the
     * index-th position as a float from each item. With four columns where 2 and 4 are chart
     * values, the positions are [2, 0], so index 1 reads position 0, which is column 4. Each value
     * must parse as a float.
     */
    public static ArrayList<Float> getColumnFloats(Report report, ArrayList<ChartData> items, int index)
    {
        ArrayList<Float> values = new ArrayList<>();
        ArrayList<Integer> columnIndexList = new ArrayList<Integer>();
        for (int k = 1; k <= report.columns.size(); k++) {
            if (report.columns.findByIndex(k).isChartValue) {
                columnIndexList.add(report.columns.size() - k);
            }
        }
        for (ChartData item : items) {
            values.add(Float.parseFloat(item.values.get(columnIndexList.get(index)).value));
        }
        return values;
    }
    /**
     * save device information or registered device to customer
     * to receive reports for this customer
     *
     */
    public static void saveCustomer(Activity activity, ColumnInfo c)
    {
        // Writes the keys that loadCustomer reads; commit writes synchronously, so the values are
        // stored when this returns.
        SharedPreferences.Editor editor = activity.getSharedPreferences("DashbordAminDevice", Context.MODE_PRIVATE).edit();

        editor.putString("CustomerID", c.customerId);
        editor.putString("CustomerCode", c.customerCode);
        editor.putString("CustomerName", c.customerName);
        editor.putString("CompanyName", c.companyName);
        editor.putBoolean("ISActive", c.isActive);
        editor.putInt("RegisterStep", c.registerStep);
        editor.putString("ManagerDeviceID", c.managerDeviceId);
        editor.putString("Password", c.password);
        editor.putInt("Year", c.year);
        editor.putFloat("FontScale", c.fontScale);

        editor.commit();
    }

    /**
     * check str contains numeric value or not
     */
    public static boolean isNumeric(String str)
    {
        // Any text Double.parseDouble accepts counts, such as "1e3" or "NaN"; null and malformed
        // text both raise an exception and give false.
        try
        {
            Double.parseDouble(str);
        }
        catch(Exception nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * apply the stored font scale to the activity's resources
     */
    public static void applyFontScale(Activity activity) {
        // Any exception is swallowed, for example when the application is not a
        // ClassStaticDashboard, and the configuration is left as far as it got.
        try {
            // A stored scale of 0 is replaced by 1 before use, so text is never scaled to nothing.
            if (((ClassStaticDashboard) activity.getApplication()).getFontScale() == 0f)
                ((ClassStaticDashboard) activity.getApplication()).setFontScale(1f);

            Configuration config = activity.getResources().getConfiguration();
            config.fontScale = ((ClassStaticDashboard) activity.getApplication()).getFontScale();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            Context context = activity.getApplicationContext();
            context.getResources().updateConfiguration(config, metrics);
        }catch (Exception ex){}
    }

    /**
     * check connection is available or not
     */
    public static boolean isUrlReachable(String address) {
        // Returns true as soon as a connection opens within the 10 second connect timeout; no
        // response is read, so the HTTP status does not matter. The call blocks, so it belongs off
        // the UI thread, and any failure returns false.
        try {
            URL url = new URL(address);
            HttpURLConnection yc = (HttpURLConnection) url.openConnection();
            yc.setConnectTimeout(10 * 1000); // 10 seconds
            yc.connect();
            yc.disconnect();
            return true;
        } catch (Exception e) { return false; }
    }

    public static double getScreenDiagonal(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;

        // Pixels divided by dots per inch give inches, and the diagonal is the hypotenuse: 1080 by
        // 1920 at 480 dpi gives 2.25 and 4 inches, and about 4.59.
        double width_inch = (double) width / dpi;
        double wi = Math.pow(width_inch, 2);

        double height_inch = (double) height / dpi;
        double hi = Math.pow(height_inch, 2);

        double screenInches = Math.sqrt(hi + wi);
        return screenInches;

    }
}
