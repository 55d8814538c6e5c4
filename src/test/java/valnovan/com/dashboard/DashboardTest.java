package valnovan.com.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServiceTestBase {

    private ClassStaticDashboard app() {
        return (ClassStaticDashboard) RuntimeEnvironment.getApplication();
    }

    /** The app object as login leaves it (device 11, branch 1, fiscal year 1403, the branch's address), then the dashboard. */
    private MainActivity loggedInDashboard() {
        ClassStaticDashboard app = app();
        SectionList config = DashboardWebService.selectManagerDevice(Robolectric.buildActivity(Activity.class).get(), "11");
        app.setDataSource(config);
        app.setLoginName("1");
        app.setTestServerUrl("http://" + config.findOptions("1").get(0).icon);
        app.setFiscalYear("1403");
        app.setSession(config.findSection("1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static List<Float> floats(double... values) {
        Float[] list = new Float[values.length];
        for (int i = 0; i < values.length; i++) list[i] = (float) values[i];
        return Arrays.asList(list);
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void serverDashboardDrawsTheFourChartReports() throws Exception {
        MainActivity activity = loggedInDashboard();
        BarChart[] charts = {activity.findViewById(R.id.BarChart_Top_Left), activity.findViewById(R.id.BarChart_Top_Right),
                activity.findViewById(R.id.BarChart_Bottom_Left), activity.findViewById(R.id.BarChart_Bottom_Right)};
        waitFor(() -> Arrays.stream(charts).allMatch(c -> !c.getLabels().isEmpty()));
        // report 202: months, sales and a running total of returns
        assertEquals("فروش ماهانه", ((TextView) activity.findViewById(R.id.lbl_Top_Left)).getText().toString());
        assertEquals(12, charts[0].getLabels().size());
        assertEquals("فروردین", charts[0].getLabels().get(0));
        assertEquals(Arrays.asList("فروش", "برگشتی"), charts[0].getNames());
        assertEquals(floats(15e6, 10e6, 5e6, 17e6, 12e6, 7e6, 19e6, 14e6, 9e6, 4e6, 16e6, 11e6), charts[0].getValues().get(0));
        assertEquals(floats(5e5, 7e5, 13e5, 16e5, 23e5, 27e5, 28e5, 33e5, 35e5, 41e5, 44e5, 51e5), charts[0].getValues().get(1));
        assertEquals("موجودی کالا", ((TextView) activity.findViewById(R.id.lbl_Top_Right)).getText().toString());
        assertEquals("برنج", charts[1].getLabels().get(0));
        assertEquals(floats(22), charts[1].getValues().get(0).subList(0, 1));
        assertEquals(50, charts[2].getLabels().size()); // report 101: first page of 120 rows
        assertEquals(floats(4.2e6), charts[2].getValues().get(0).subList(0, 1));
        assertEquals(50, charts[3].getLabels().size());
    }
}
