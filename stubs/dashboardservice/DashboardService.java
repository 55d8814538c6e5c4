/*
 * Stand-in for the vendor's dashboard SOAP service, which cannot be had here: a small SOAP 1.1 server
 * on a loopback port answering /WebServiceSync.asmx (AuthenticateDevice, SelectManagerDevice,
 * DeviceCheckCompany, RegDevice, ListManagerType, ChangePassword, ActiveDevice) and
 * /AminWeb/wsvc.asmx (GetDatabases, GetReportDashboardAmin). Its data comes from dashboard-data.txt
 * beside this file; every answer is computed from the request and that data.
 * Start: DashboardService.start(port) in-process (0 = any free port, returns the port), or
 * java dashboardservice.DashboardService [port [data file]].
 */
package dashboardservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class DashboardService {
    private static HttpServer server;
    /** Records by kind (customer, managertype, device, branch, ip, group, report, field, search, action, period, row). */
    private static Map<String, List<Map<String, String>>> data;
    private static String address;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Dashboard service at http://" + address + " (set -Ddashboard.server=http://" + address + ")");
    }

    /** Starts a fresh server (data reloaded) on the loopback port given, 0 = any free one; returns the port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, File dataFile) throws IOException {
        // Each start discards the old server and reloads the records from the data file, so
        // devices added by RegDevice and passwords set by ChangePassword exist only in memory
        // until the next start or restart. A service with its own database would keep them.
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        data = load(dataFile);
        server.createContext("/", DashboardService::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base URL of the running server, e.g. http://127.0.0.1:40123 */
    public static String url() {
        return "http://" + address;
    }

    // ---- data file: "kind | Key=Value | Key=Value ..."; "rows | ReportID=.. | Count=n | Col=template" makes n rows ----

    private static Map<String, List<Map<String, String>>> load(File file) throws IOException {
        InputStream in = file != null ? new FileInputStream(file) : DashboardService.class.getResourceAsStream("dashboard-data.txt");
        if (in == null) in = new FileInputStream("stubs/dashboardservice/dashboard-data.txt");
        Map<String, List<Map<String, String>>> d = new HashMap<>();
        try (InputStream s = in) {
            for (String line : new String(s.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] parts = line.trim().split("\\s*\\|\\s*");
                if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
                Map<String, String> rec = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    rec.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                if (!parts[0].equals("rows")) {
                    d.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(rec);
                    continue;
                }
                int count = Integer.parseInt(rec.remove("Count"));
                for (int i = 1; i <= count; i++) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Map.Entry<String, String> e : rec.entrySet()) row.put(e.getKey(), fill(e.getValue(), i));
                    d.computeIfAbsent("row", k -> new ArrayList<>()).add(row);
                }
            }
        }
        return d;
    }

    private static final Pattern TEMPLATE = Pattern.compile("\\{i([^}:@]*)(?::(\\d+))?(?:@([^}]*))?\\}");
    private static final Pattern STEP = Pattern.compile("([-+*/%])(\\d+)");

    /** {i*7%13+1} is worked out left to right for row i (1..Count); ":3" pads to 3 digits; "@a,b,c" picks the value-th item. */
    static String fill(String template, int i) {
        Matcher m = TEMPLATE.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long v = i;
            Matcher step = STEP.matcher(m.group(1));
            while (step.find()) {
                long n = Long.parseLong(step.group(2));
                switch (step.group(1).charAt(0)) {
                    case '+': v += n; break;
                    case '-': v -= n; break;
                    case '*': v *= n; break;
                    case '/': v /= n; break;
                    default: v %= n;
                }
            }
            String text = m.group(3) != null ? m.group(3).split(",")[(int) v]
                    : m.group(2) != null ? String.format("%0" + m.group(2) + "d", v) : String.valueOf(v);
            m.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static List<Map<String, String>> all(String kind) {
        return data.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static List<Map<String, String>> where(String kind, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : all(kind)) if (value != null && value.equals(r.get(key))) found.add(r);
        return found;
    }

    private static Map<String, String> find(String kind, String key, String value) {
        List<Map<String, String>> found = where(kind, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- HTTP and SOAP ----

    private static synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element soapBody = child(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body");
            Element call = children(soapBody).isEmpty() ? null : children(soapBody).get(0);
            String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            // The operation is taken from the local name of the first element in the SOAP body,
            // and the SOAPAction header is used only when the body is empty. An ASP.NET .asmx
            // service routes on the SOAPAction header by default.
            String method = call != null ? call.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
            String ns = call != null && call.getNamespaceURI() != null ? call.getNamespaceURI() : "http://tempuri.org/";
            String result = dispatch(ex.getRequestURI().getPath(), method, call);
            body = "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + result
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            // Every failure is answered with HTTP 500 and faultcode soap:Client, including
            // exceptions raised while the stub handles a recognized method. ASP.NET reports
            // exceptions thrown inside a web method with faultcode soap:Server.
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String dispatch(String path, String method, Element req) {
        if (path.endsWith("/WebServiceSync.asmx")) {
            switch (method) {
                case "AuthenticateDevice": return authenticateDevice(req);
                case "SelectManagerDevice": return selectManagerDevice(req);
                case "DeviceCheckCompany": return deviceCheckCompany(req);
                case "RegDevice": return regDevice(req);
                case "ListManagerType": return ok(all("managertype"), "ManagerTypeID,ManagerTypeName");
                case "ChangePassword": return changePassword(req);
                case "ActiveDevice": return activeDevice(req);
            }
        } else if (path.endsWith("/AminWeb/wsvc.asmx")) {
            switch (method) {
                case "GetDatabases": return ok(all("period"), "SalMali,NamesalMali");
                case "GetReportDashboardAmin": return getReport(req);
            }
        }
        throw new IllegalArgumentException("Server did not recognize the value of method " + method + " at " + path);
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        if (e != null)
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) list.add((Element) n);
        return list;
    }

    private static Element child(Element e, String localName) {
        for (Element c : children(e)) if (localName.equals(c.getLocalName())) return c;
        return null;
    }

    /** A parameter's text, "" when absent. */
    private static String p(Element e, String localName) {
        Element c = child(e, localName);
        return c == null ? "" : c.getTextContent();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One element per name in the comma list, from the record; empty element when it has no value. */
    private static void fields(StringBuilder sb, Map<String, String> rec, String names) {
        for (String n : names.split(",")) {
            String v = rec.get(n);
            sb.append(v == null || v.isEmpty() ? "<" + n + "/>" : "<" + n + ">" + esc(v.replace("${server}", address)) + "</" + n + ">");
        }
    }

    /** Result true, no messages, the rows (only the columns named, or all but ReportID when names is null) in Data. */
    private static String ok(List<Map<String, String>> rows, String names) {
        return "<Result>true</Result><ListMessage/>" + data(rows, names);
    }

    private static String fail(String message, String systemMessage, List<Map<String, String>> rows, String names) {
        return "<Result>false</Result><ListMessage><ClassMessage><Message>" + esc(message) + "</Message><ExpMessage>"
                + esc(systemMessage) + "</ExpMessage></ClassMessage></ListMessage>" + data(rows, names);
    }

    private static String data(List<Map<String, String>> rows, String names) {
        // Rows are written as bare diffgram, DocumentElement and Table elements, with no inline
        // xs:schema and no diffgr or msdata namespaces. A DataTable returned by an ASP.NET web
        // service carries an inline schema ahead of a namespaced diffgram.
        StringBuilder sb = new StringBuilder("<Data><diffgram><DocumentElement>");
        for (Map<String, String> r : rows) {
            sb.append("<Table>");
            if (names != null) fields(sb, r, names);
            else for (String k : r.keySet()) if (!k.equals("ReportID")) fields(sb, r, k);
            sb.append("</Table>");
        }
        return sb.append("</DocumentElement></diffgram></Data>").toString();
    }

    private static Map<String, String> row(String... keyValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) r.put(keyValues[i], keyValues[i + 1]);
        return r;
    }

    // ---- WebServiceSync.asmx ----

    private static String deviceCheckCompany(Element req) {
        String code = p(req, "CustomerCode");
        Map<String, String> c = find("customer", "CustomerCode", code);
        if (c == null) return fail("کد شرکت وارد شده معتبر نمی باشد.", "CustomerCode " + code + " not found", List.of(), null);
        return ok(List.of(c), "CustomerID,CustomerCode,CustomerName,CompanyName,ISActive");
    }

    private static String regDevice(Element req) {
        Element d = child(req, "deviceParams");
        Map<String, String> c = find("customer", "CustomerID", p(d, "CustomerID"));
        if (c == null) return fail("شرکت مورد نظر یافت نشد.", "CustomerID " + p(d, "CustomerID") + " not found", List.of(), null);
        if (find("managertype", "ManagerTypeID", p(d, "ManagerTypeID")) == null)
            return fail("سمت کاربر معتبر نمی باشد.", "ManagerTypeID " + p(d, "ManagerTypeID") + " not found", List.of(), null);
        int id = 0;
        for (Map<String, String> dev : all("device")) id = Math.max(id, Integer.parseInt(dev.get("ManagerDeviceID")));
        Map<String, String> dev = row("ManagerDeviceID", String.valueOf(id + 1));
        for (Element e : children(d)) dev.put(e.getLocalName(), e.getTextContent());
        dev.put("ISRegActive", c.getOrDefault("AutoActivate", "false"));
        all("device").add(dev);
        return ok(List.of(dev), "ManagerDeviceID");
    }

    private static String activeDevice(Element req) {
        Map<String, String> dev = find("device", "ManagerDeviceID", p(req, "ManagerDeviceID"));
        if (dev == null) return fail("دستگاه شما ثبت نشده است.", "ManagerDeviceID " + p(req, "ManagerDeviceID") + " not found", List.of(), null);
        return ok(List.of(dev), "ManagerDeviceID,ISRegActive");
    }

    private static String authenticateDevice(Element req) {
        String id = p(req, "ManagerDeviceID");
        Map<String, String> dev = find("device", "ManagerDeviceID", id);
        List<Map<String, String>> refused = List.of(row("ManagerDeviceID", id, "Logined", "false"));
        if (dev == null) return fail("دستگاه شما ثبت نشده است.", "ManagerDeviceID " + id + " not found", refused, null);
        if (!dev.get("Password").equals(p(req, "Password")))
            return fail("رمز عبور وارد شده صحیح نمی باشد.", "Wrong password for ManagerDeviceID " + id, refused, null);
        if (!Boolean.parseBoolean(dev.get("ISRegActive")))
            return fail("کاربری شما هنوز توسط شرکت فعال نشده است.", "ManagerDeviceID " + id + " is not active", refused, null);
        return ok(List.of(row("ManagerDeviceID", id, "FullName", dev.get("FullName"), "Logined", "true")), null);
    }

    private static String changePassword(Element req) {
        String id = p(req, "ManagerDeviceID");
        Map<String, String> dev = find("device", "ManagerDeviceID", id);
        if (dev == null) return fail("دستگاه شما ثبت نشده است.", "ManagerDeviceID " + id + " not found", List.of(), null);
        // The app checks the old password itself and sends only the new one; one sent as OldPassword is checked here.
        if (child(req, "OldPassword") != null && !dev.get("Password").equals(p(req, "OldPassword")))
            return fail("رمز عبور قبلی صحیح نمی باشد.", "Wrong old password for ManagerDeviceID " + id, List.of(), null);
        dev.put("Password", p(req, "NewPassword"));
        return ok(List.of(), null);
    }

    /** The branch list itself (no Result wrapper): branches of the device's customer, empty for an unknown device. */
    private static String selectManagerDevice(Element req) {
        Map<String, String> dev = find("device", "ManagerDeviceID", p(req, "ManagerDeviceID"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> b : where("branch", "CustomerID", dev == null ? null : dev.get("CustomerID"))) {
            sb.append("<ClassCustomerBranch>");
            fields(sb, b, "CustomerBranchID,SoftwareID,SoftwareName,CustomerBranchName");
            list(sb, "ListMainFormReportID", "string", b.get("ListMainFormReportID"));
            sb.append("<ListCustomerBranchIP>");
            for (Map<String, String> ip : where("ip", "CustomerBranchID", b.get("CustomerBranchID"))) {
                sb.append("<ClassCustomerBranchIP>");
                fields(sb, ip, "CustomerBranchIPID,IPName,VIP,CIP");
                sb.append("</ClassCustomerBranchIP>");
            }
            sb.append("</ListCustomerBranchIP><ListReportGroup>");
            for (Map<String, String> g : where("group", "CustomerBranchID", b.get("CustomerBranchID"))) {
                sb.append("<ClassReportGroup>");
                fields(sb, g, "ReportGroupID,ReportGroupName");
                sb.append("<ListReport>");
                for (Map<String, String> r : where("report", "ReportGroupID", g.get("ReportGroupID"))) report(sb, r);
                sb.append("</ListReport></ClassReportGroup>");
            }
            sb.append("</ListReportGroup></ClassCustomerBranch>");
        }
        return sb.toString();
    }

    private static void list(StringBuilder sb, String name, String item, String commaValues) {
        if (commaValues == null) return;
        sb.append("<").append(name).append(">");
        for (String v : commaValues.split(",")) if (!v.isEmpty()) sb.append("<").append(item).append(">").append(esc(v)).append("</").append(item).append(">");
        sb.append("</").append(name).append(">");
    }

    private static void report(StringBuilder sb, Map<String, String> r) {
        String id = r.get("ReportID");
        sb.append("<ClassReport>");
        fields(sb, r, "ReportID,ReportCode,ReportName,Piority,PKColumnName1,PKColumnName2,PKColumnName3,DrawChart,"
                + "ParentPKColumnName1,ParentPKColumnName2,ParentPKColumnName3,ParentDataType1,ParentDataType2,ParentDataType3,"
                + "ISMainReport,GroupBySum,OrderBy");
        sb.append("<ListReportField>");
        for (Map<String, String> f : where("field", "ReportID", id)) {
            sb.append("<ClassReportField>");
            fields(sb, f, "ReportFieldID,Header,ColumnIndex,ColumnName,Width,ViewDataType,ColumnDataType,ISSort,ISSum,ISSearch,"
                    + "TextAlign,ISAxis,ISLegend,ISRemain,LegendColor,ISFormTitle");
            sb.append("</ClassReportField>");
        }
        sb.append("</ListReportField><ListSearchField>");
        for (Map<String, String> s : where("search", "ReportID", id)) {
            sb.append("<ClassSearchField>");
            fields(sb, s, "TextHeader,ColumnName,Operation,ColumnDataType,IsShowOperation,ISFixedParam");
            list(sb, "ColumnValues", "anyType", s.get("ColumnValues"));
            sb.append("</ClassSearchField>");
        }
        sb.append("</ListSearchField><ListAction>");
        for (Map<String, String> a : where("action", "ReportID", id)) {
            sb.append("<ClassAction>");
            fields(sb, find("report", "ReportID", a.get("ChildReportID")), "ReportID,ReportCode,ReportName");
            sb.append("</ClassAction>");
        }
        sb.append("</ListAction></ClassReport>");
    }

    // ---- AminWeb/wsvc.asmx GetReportDashboardAmin: filter, order, sum, page ----

    private static String getReport(Element req) {
        String id = p(req, "ReportID");
        if (find("report", "ReportID", id) == null)
            return fail("گزارش مورد نظر یافت نشد.", "ReportID " + id + " not found", List.of(), null);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : where("row", "ReportID", id)) if (matches(r, child(req, "SearchFields"))) rows.add(r);
        Comparator<Map<String, String>> order = null;
        for (Element o : children(child(req, "Orderbys"))) {
            String column = p(o, "ColumnName").trim();
            Comparator<Map<String, String>> c = (a, b) -> compare(a.get(column), b.get(column));
            if (p(o, "OrderDirection").trim().equalsIgnoreCase("DESC")) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) rows.sort(order);
        StringBuilder sums = new StringBuilder("<DataSum>");
        for (Element s : children(child(req, "ClumnSums"))) {
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, String> r : rows) if (isNumber(r.get(p(s, "ColumnName")))) total = total.add(new BigDecimal(r.get(p(s, "ColumnName")).trim().replace(",", "")));
            String as = p(s, "AsColumnName").isEmpty() ? p(s, "ColumnName") : p(s, "AsColumnName");
            fields(sums.append("<ColumnSum>"), row("ColumnName", as, "Value", total.stripTrailingZeros().toPlainString()), "ColumnName,Value");
            sums.append("</ColumnSum>");
        }
        int size = Integer.parseInt(p(req, "PageSize").trim()), index = Math.max(1, Integer.parseInt(p(req, "PageIndex").trim()));
        if (size > 0) rows = rows.subList(Math.min(rows.size(), (index - 1) * size), Math.min(rows.size(), index * size));
        return ok(rows, null) + sums.append("</DataSum>");
    }

    /** Operations as model/Operator names them: 0 contains, 1 not contains, 2 =, 3 >=, 4 <=, 5 >, 6 <, 7 !=, 8 empty, 9 not empty. */
    static boolean matches(Map<String, String> row, Element searchFields) {
        for (Element f : children(searchFields)) {
            String value = row.getOrDefault(p(f, "ColumnName").trim(), "");
            int op = Integer.parseInt(p(f, "Operation").trim());
            List<String> wanted = new ArrayList<>();
            for (Element v : children(child(f, "ColumnValues"))) wanted.add(v.getTextContent());
            boolean ok;
            if (op == 8 || op == 9) ok = value.trim().isEmpty() == (op == 8);
            else if (op == 1 || op == 7) ok = wanted.stream().noneMatch(w -> test(op == 1 ? 0 : 2, value, w));
            else ok = wanted.isEmpty() || wanted.stream().anyMatch(w -> test(op, value, w));
            if (!ok) return false;
        }
        return true;
    }

    private static boolean test(int op, String value, String wanted) {
        if (op == 0) return value.toLowerCase().contains(wanted.toLowerCase());
        int c = compare(value, wanted);
        switch (op) {
            case 2: return c == 0;
            case 3: return c >= 0;
            case 4: return c <= 0;
            case 5: return c > 0;
            default: return c < 0;
        }
    }

    private static boolean isNumber(String s) {
        return s != null && s.trim().replace(",", "").matches("-?\\d+(\\.\\d+)?");
    }

    /** Numbers compare by value, other text (dates as 1402/01/05 included) alphabetically, ignoring case. */
    private static int compare(String a, String b) {
        if (isNumber(a) && isNumber(b)) return new BigDecimal(a.trim().replace(",", "")).compareTo(new BigDecimal(b.trim().replace(",", "")));
        return (a == null ? "" : a.trim()).compareToIgnoreCase(b == null ? "" : b.trim());
    }
}
