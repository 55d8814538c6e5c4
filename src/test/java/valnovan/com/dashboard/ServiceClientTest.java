/*
 * Tests the SOAP client in DashboardWebService. The first test stops the service and puts a small
 * HTTP server on the same port, one that answers with a SOAP Fault or a 404, and checks that every
 * call reports the same connection message. The second test reads device 11's branch tree and
 * compares many parsed fields at once, joined with "|" into one string per assertion. The base
 * class restarts the service on the same port before the next test.
 */
package valnovan.com.dashboard;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import dashboardservice.DashboardService;
import valnovan.com.dashboard.model.Category;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.Option;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.Section;
import valnovan.com.dashboard.model.SectionList;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest extends ServiceTestBase {
    /**
     * The exact text that every failed call must put in its messages, whether the service sent a
     * Fault or an HTTP error.
     */
    static final String CONNECTION = "خطا در برقراری ارتباط با سرور";

    @Test
    public void faultOrHttpErrorGivesConnectionMessage() throws Exception {
        // The activity only serves as the context passed to each call.
        Activity a = Robolectric.buildActivity(FormAbout.class).get();
        // The fake must take the very port that the app's configured address points at, so the
        // port is read from the service URL.
        int port = URI.create(DashboardService.url()).getPort();
        // Frees the port; ServiceTestBase's @Before starts the service on it again for the next
        // test.
        DashboardService.stop();
        // in place of the service: a SOAP Fault with status 200 for AuthenticateDevice, a plain 404 for the rest
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        fake.createContext("/", ex -> {
            // The fake tells the calls apart by the query string alone: only AuthenticateDevice
            // gets the Fault.
            boolean fault = "AuthenticateDevice".equals(ex.getRequestURI().getQuery());
            byte[] body = (fault ? "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                    + "<faultcode>s:Server</faultcode><faultstring>boom</faultstring></s:Fault></s:Body></s:Envelope>" : "not here")
                    .getBytes(StandardCharsets.UTF_8);
            // The Fault goes out with status 200, so the client has to treat the Fault in the body
            // as a failure on its own and not rely on the HTTP status.
            ex.sendResponseHeaders(fault ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        try {
            // One call gets the Fault and two get a 404; all three must fail with the same
            // message.
            for (ReportResult r : new ReportResult[]{DashboardWebService.authenticateDevice(a, "11", "1234"),
                    DashboardWebService.changePassword(a, "11", "abcd"), DashboardWebService.listManagerTypes(a)}) {
                assertFalse(r.success);
                assertEquals(CONNECTION, r.messages.getText());
            }
        } finally {
            // Done in finally so that a failed assertion still frees the port for the service
            // restart.
            fake.stop(0);
        }
    }

    @Test
    public void branchTreeOfDevice11() throws Exception {
        Activity a = Robolectric.buildActivity(FormAbout.class).get();
        // Device 11 has two branches; the assertions below follow the tree from branch to group,
        // report, column and filter.
        SectionList branches = DashboardWebService.selectManagerDevice(a, "11");
        assertEquals(2, branches.size());
        Section b1 = branches.findSection("1");
        // A branch id that is not present gives null rather than an exception.
        assertNull(branches.findCategory("9", "1"));
        assertEquals("1|حسابداری|دفتر مرکزی", b1.subtitle + "|" + b1.caption + "|" + b1.description);
        assertArrayEquals(new String[]{"202", "201", "101", "102"}, b1.chartReportIds);
        Option ip = b1.options.get(0);
        // host:port without the scheme; the service replacement reports its own address as both
        // the icon and the tooltip of the first option.
        String server = DashboardService.url().substring("http://".length());
        assertEquals("1|سرور مرکزی|" + server + "|" + server, ip.key + "|" + ip.label + "|" + ip.icon + "|" + ip.tooltip);
        assertEquals(2, b1.categories.size());
        Category sales = b1.categories.get(0);
        assertEquals("1|فروش|3", sales.name + "|" + sales.description + "|" + sales.items.size());

        Report r101 = b1.categories.findItem("101");
        // titleField reads back as an empty string, which shows as nothing between two pipes.
        assertEquals("R101|فروش به تفکیک مشتری|1|CustomerCode||true|false|CustomerCode", r101.name + "|" + r101.title + "|" + r101.priority
                + "|" + r101.codeField + "|" + r101.titleField + "|" + r101.visible + "|" + r101.chartsEnabled + "|" + r101.sortColumns);
        assertEquals(7, r101.columns.size());
        Column amount = r101.columns.findByIndex(5);
        // Looked up by index 5, not by position; the expected string lists name, type, label,
        // weight, hint, default, format, the three flags and the colour in that order.
        assertEquals("5|مبلغ فروش|Amount|120|currency|3|left|true|true|false|#2E7D32", amount.name + "|" + amount.type + "|" + amount.label
                + "|" + amount.weight + "|" + amount.hint + "|" + amount.defaultValue + "|" + amount.format + "|" + amount.enabled
                + "|" + amount.isChartValue + "|" + amount.isChartLabel + "|" + amount.value);
        assertTrue(r101.columns.findByIndex(1).primary);
        Cell city = r101.filterItems.get(1);
        // name holds the caption and label the field name here; type 2 and size 1 follow the same
        // field use as the Cell built in ReportRulesTest.
        assertEquals("شهر|City|2|1|false|false", city.name + "|" + city.label + "|" + city.type + "|" + city.size + "|" + city.selected + "|" + city.hidden);
        assertArrayEquals(new Object[]{"تهران", "اصفهان", "شیراز", "تبریز"}, city.values);
        assertEquals("102|R102|فاکتورهای مشتری", r101.operations.get(0).name + "|" + r101.operations.get(0).value + "|" + r101.operations.get(0).hint);

        Report r102 = b1.categories.findItem("102");
        // Report 102 is reached from 101's operation and takes CustomerCode from its parent row;
        // it has no operations of its own.
        assertEquals("CustomerCode|1|0", r102.parentLabel1 + "|" + r102.parentType1 + "|" + r102.operations.size());
        Report r202 = b1.categories.findItem("202");
        // Report 202 has charts on, a searchable column 4 and no filters.
        assertTrue(r202.chartsEnabled && r202.columns.findByIndex(4).searchable && r202.filterItems.isEmpty());
        // an empty ListReportGroup reads back as the anyType template: no groups, the branch is kept
        Section b2 = branches.findSection("2");
        assertEquals(0, b2.categories.size());
        assertEquals(1, b2.options.size());
    }
}
