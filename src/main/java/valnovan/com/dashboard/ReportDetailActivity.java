/*
 * Shows one report as a paged grid or as a bar, line or pie chart, and lets the user filter,
 * search, sort and run operations on it. onCreate reads the report id and optional parent ids from
 * the intent, looks up the report definition in the session, wires the toolbar, filter list and
 * chart renderers, then picks the starting view. startLoad hands a load to a ReportLoadTask, and
 * loadReportData builds filter, parent and search conditions plus sort pairs. It then either reads
 * a cached file or fetches a 50-row page from ReportService. viewMode, rows, pageOffset,
 * isLoading, isFinished and the filter adapter are state shared by the activity, its listeners and
 * the load path, and refreshView and refreshChartData redraw from the adapter's items.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.ListView.FilterListView;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.chart.BarChartView;
import valnovan.com.dashboard.chart.ChartEntry;
import valnovan.com.dashboard.chart.LineChartRenderer;
import valnovan.com.dashboard.chart.PieChartRenderer;
import valnovan.com.dashboard.search.ListDialog;
import valnovan.com.dashboard.search.MenuItem;
import valnovan.com.dashboard.search.ReportListAdapter;
import valnovan.com.dashboard.search.SearchDialog;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.grid.ColumnSelection;
import valnovan.com.dashboard.grid.FilterAdapter;
import valnovan.com.dashboard.model.Attribute;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.CellList;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.ColumnType;
import valnovan.com.dashboard.model.Operator;
import valnovan.com.dashboard.model.Pair;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.Tag;
import valnovan.com.dashboard.report.ReportResult;
import valnovan.com.dashboard.report.ReportService;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ReportDetailActivity extends Activity {

    /**
     * Starts as GridView, and onCreate switches it to BarChart when the report enables charts;
     * refreshView and refreshChartData both dispatch on it.
     */
    ChartType viewMode = ChartType.GridView;
    private ClassStaticDashboard app;

    private String reportId = "";
    private String reportTitle = "";

    /**
     * Filled from the ParentID1..ParentID3 extras. When parentId1 is non-null, loadReportData adds
     * equality conditions for them, and all three form part of the cache key, with "0" standing
     * for null.
     */
    private String parentId1 = null, parentId2 = null, parentId3 = null;
    /**
     * showOperationMenu lists operations only when selectedParentId1 is non-null and otherwise
     * shows a warning alert.
     */
    String selectedParentId1 = null;
    String selectedParentId2 = null;
    String selectedParentId3 = null;
    String parentName = null;

    Report reportDefinition = null;
    boolean dataLoaded = false;
    /**
     * When non-empty, loadReportData adds one search condition per required column of a matching
     * type.
     */
    String searchValue = "";
    /**
     * Copied into the conditions at the start of every load, before hidden filters, parent ids and
     * search terms are appended.
     */
    CellList filterParams = new CellList();
    /**
     * Row offset of the page to fetch; 0 marks a fresh load. The requested page is offset / 50 +
     * 1, so offset 100 asks for page 3.
     */
    int pageOffset = 0;

    /**
     * Holds only the rows of the current load; loadReportData clears it first, so earlier pages
     * live in the filter adapter, not here.
     */
    ArrayList<ChartData> rows = new ArrayList<>();
    /**
     * isLoading and isFinished gate startLoad. isFinished is set when a page returns fewer than 50
     * rows, when a fetch fails, or after a first-launch cache read.
     */
    Boolean isLoading = false;
    Boolean isFinished = false;
    /**
     * When non-empty, it is parsed as "column direction" and replaces the report's default sort
     * columns.
     */
    String sortExpression = "";
    /**
     * Rebuilt on each fresh load with one entry per enabled column, in column order; its values
     * are then filled from the server's column sums by position.
     */
    ArrayList<ColumnSelection> columnSelections = new ArrayList<>();

    FilterListView filterListView;
    FilterAdapter filterAdapter;

    private BarChartView barChartRenderer;
    private LineChartRenderer lineChartRenderer;
    private PieChartRenderer pieChartRenderer;

    ReportListAdapter reportMenuDialog;
    ReportResult reportResult;
    /**
     * Kept so onBackPressed can cancel a load that is still running.
     */
    private ReportLoadTask loadTask = null;

    /**
     * Start async data fetch from the given row offset
     */
    final void startLoad(int offset) {
        // Calls are ignored while a load runs or after the last page has arrived; each accepted
        // call creates a new task rather than reusing the old one.
        if (!this.isLoading && !this.isFinished) {
            this.pageOffset = offset;
            this.loadTask = new ReportLoadTask(this);
            this.loadTask.execute("");
        }
    }

    /**
     * Switch between chart/grid views based on current viewMode
     */
    final void refreshView() {
        // There is no default branch, so a viewMode outside these four cases leaves the view
        // unchanged.
        switch (this.viewMode) {
            case GridView:
                this.showGridView();
                break;
            case BarChart:
                this.showBarChartView();
                break;
            case LineChart:
                this.showLineChartView();
                break;
            case PieChart:
                this.showPieChartView();
        }

    }

    /**
     * The only view that sets the chart buttons' enabled state from chartsEnabled. It does not
     * call refreshChartData, because the grid shows the adapter's rows directly.
     */
    private void showGridView() {
        FilterListView listView = this.findViewById(R.id.filterListView1);
        listView.setVisibility(View.VISIBLE);
        LinearLayout barPanel = this.findViewById(R.id.PanelBarChart);
        barPanel.setVisibility(View.GONE);
        RelativeLayout panel = this.findViewById(R.id.PanelLineChart);
        panel.setVisibility(View.GONE);
        panel = this.findViewById(R.id.PanelPieChart);
        panel.setVisibility(View.GONE);
        ImageButton button = this.findViewById(R.id.btn_grid);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.btn_column_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_line_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_pie_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_column_chart);
        button.setEnabled(this.reportDefinition.chartsEnabled);
        button = this.findViewById(R.id.btn_line_chart);
        button.setEnabled(this.reportDefinition.chartsEnabled);
        button = this.findViewById(R.id.btn_pie_chart);
        button.setEnabled(this.reportDefinition.chartsEnabled);
    }

    /**
     * Each chart view hides the grid, the chart panels other than its own, and its own button. It
     * shows the other three buttons and then redraws through refreshChartData.
     */
    private void showBarChartView() {
        FilterListView listView = this.findViewById(R.id.filterListView1);
        listView.setVisibility(View.GONE);
        LinearLayout barPanel = this.findViewById(R.id.PanelBarChart);
        barPanel.setVisibility(View.VISIBLE);
        RelativeLayout panel = this.findViewById(R.id.PanelLineChart);
        panel.setVisibility(View.GONE);
        panel = this.findViewById(R.id.PanelPieChart);
        panel.setVisibility(View.GONE);
        ImageButton button = this.findViewById(R.id.btn_grid);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_column_chart);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.btn_line_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_pie_chart);
        button.setVisibility(View.VISIBLE);
        this.refreshChartData();
    }

    private void showLineChartView() {
        FilterListView listView = this.findViewById(R.id.filterListView1);
        listView.setVisibility(View.GONE);
        LinearLayout barPanel = this.findViewById(R.id.PanelBarChart);
        barPanel.setVisibility(View.GONE);
        RelativeLayout panel = this.findViewById(R.id.PanelLineChart);
        panel.setVisibility(View.VISIBLE);
        panel = this.findViewById(R.id.PanelPieChart);
        panel.setVisibility(View.GONE);
        ImageButton button = this.findViewById(R.id.btn_grid);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_column_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_line_chart);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.btn_pie_chart);
        button.setVisibility(View.VISIBLE);
        this.refreshChartData();
    }

    private void showPieChartView() {
        FilterListView listView = this.findViewById(R.id.filterListView1);
        listView.setVisibility(View.GONE);
        LinearLayout barPanel = this.findViewById(R.id.PanelBarChart);
        barPanel.setVisibility(View.GONE);
        RelativeLayout panel = this.findViewById(R.id.PanelLineChart);
        panel.setVisibility(View.GONE);
        panel = this.findViewById(R.id.PanelPieChart);
        panel.setVisibility(View.VISIBLE);
        ImageButton button = this.findViewById(R.id.btn_grid);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_column_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_line_chart);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.btn_pie_chart);
        button.setVisibility(View.GONE);
        this.refreshChartData();
    }

    private void allowNetworkOnMainThread() {
        StrictMode.ThreadPolicy policy = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Load report data from cache or server with pagination
     */
    final String loadReportData() {
        // Starts as "Error" so that an exception thrown anywhere before the end of the try block
        // returns it unchanged.
        String result = "Error";

        try {
            this.isLoading = true;
            // Clearing first means rows never mixes pages; the caller merges the returned page
            // with what the adapter already holds.
            this.rows.clear();
            CellList conditions = new CellList();
            conditions.addAll(this.filterParams);
            // Hidden filter items are appended on every load, so they still restrict the data even
            // though the user does not set them.
            Iterator filterIterator = this.reportDefinition.filterItems.iterator();

            while (filterIterator.hasNext()) {
                Cell filterCell = (Cell) filterIterator.next();
                if (filterCell.hidden) {
                    conditions.add(filterCell);
                }
            }

            Cell parentCell;
            // Parent conditions are added only when parentId1 is present. The second and third are
            // added when their labels are non-empty, whether or not parentId2 and parentId3 are
            // null. Each condition's name is a fixed prefix plus the report title.
            if (this.parentId1 != null) {
                parentCell = new Cell();
                parentCell.name = "\u0634\u0646\u0627\u0633\u0647 \u062c\u0633\u062a\u062c\u0648 " + this.reportDefinition.title;
                parentCell.label = this.reportDefinition.parentLabel1;
                parentCell.size = ColumnType.fromCode(this.reportDefinition.parentType1);
                parentCell.type = Operator.EQUALS;
                parentCell.setValue(this.parentId1);
                conditions.add(parentCell);
                if (this.reportDefinition.parentLabel2.length() != 0) {
                    parentCell = new Cell();
                    parentCell.name = "\u0634\u0646\u0627\u0633\u0647 \u062c\u0633\u062a\u062c\u0648 " + this.reportDefinition.title;
                    parentCell.label = this.reportDefinition.parentLabel2;
                    parentCell.size = ColumnType.fromCode(this.reportDefinition.parentType2);
                    parentCell.type = Operator.EQUALS;
                    parentCell.setValue(this.parentId2);
                    conditions.add(parentCell);
                }

                if (this.reportDefinition.parentLabel3.length() != 0) {
                    parentCell = new Cell();
                    parentCell.name = "\u0634\u0646\u0627\u0633\u0647 \u062c\u0633\u062a\u062c\u0648 " + this.reportDefinition.title;
                    parentCell.label = this.reportDefinition.parentLabel3;
                    parentCell.size = ColumnType.fromCode(this.reportDefinition.parentType3);
                    parentCell.type = Operator.EQUALS;
                    parentCell.setValue(this.parentId3);
                    conditions.add(parentCell);
                }
            }

            Iterator columnIterator;
            // Only required columns are searched. String columns get a CONTAINS condition, and
            // numeric columns get EQUALS only when the search text is numeric. For example, "12"
            // matches both kinds, while "ab" skips the numeric columns, and other column types get
            // no condition.
            if (this.searchValue.length() != 0) {
                columnIterator = this.reportDefinition.columns.iterator();

                while (columnIterator.hasNext()) {
                    Column column = (Column) columnIterator.next();
                    if (column.required) {
                        Cell searchCell = new Cell();
                        searchCell.name = column.type;
                        searchCell.label = column.label;
                        // The column's type code is read from defaultValue, and the resulting type
                        // is stored in the cell's size field.
                        searchCell.size = ColumnType.fromCode(column.defaultValue);
                        searchCell.setValue(this.searchValue);
                        if (ColumnType.fromCode(column.defaultValue) == ColumnType.STRING) {
                            searchCell.type = Operator.CONTAINS;
                            conditions.add(searchCell);
                        } else if (ColumnType.fromCode(column.defaultValue) == ColumnType.NUMERIC && AppHelper.isNumeric(this.searchValue)) {
                            searchCell.type = Operator.EQUALS;
                            conditions.add(searchCell);
                        }
                    }
                }
            }

            ArrayList tags = new ArrayList();
            // Tags and column selections are built only for the first page; later pages send an
            // empty tag list and keep the existing selections.
            if (this.pageOffset == 0) {
                this.columnSelections.clear();

                // Column numbers are 1-based
                for (int columnNumber = 1; columnNumber <= this.reportDefinition.columns.size(); ++columnNumber) {
                    // findByIndex takes the 1-based column number used by this loop.
                    Column selectedColumn = this.reportDefinition.columns.findByIndex(columnNumber);
                    if (selectedColumn.enabled) {
                        ColumnSelection selection = new ColumnSelection();
                        // Stores the column's index minus one, so a column with index 3 records 2.
                        selection.columnIndex = selectedColumn.index - 1;
                        this.columnSelections.add(selection);
                        tags.add(new Tag(selectedColumn.label, selectedColumn.label, 1));
                    }
                }
            }

            ArrayList sortPairs = new ArrayList();
            String[] parts;
            // With no user sort, the report's sortColumns is split on commas into "column
            // [direction]" items. A single word defaults to ASC, and items with more than two
            // words are dropped. For example, "Name, Amount DESC" yields (Name, ASC) and (Amount,
            // DESC).
            if (this.sortExpression.length() == 0) {
                if (this.reportDefinition.sortColumns.length() != 0) {
                    for (String sortItem : this.reportDefinition.sortColumns.split(",")) {
                        parts = sortItem.trim().split(" ");
                        if (parts.length == 1) {
                            sortPairs.add(new Pair(parts[0], "ASC"));
                        }

                        if (parts.length == 2) {
                            sortPairs.add(new Pair(parts[0], parts[1]));
                        }
                    }
                }
            } else {
                // A user sort expression is expected as exactly "column direction" separated by
                // one space.
                parts = this.sortExpression.split(" ");
                sortPairs.add(new Pair(parts[0], parts[1]));
            }

            // For report "12" with parentId1 "7" and the other two null, the key is "12_7_0_0",
            // and the cache file is Report_12_7_0_0.ramn in the report directory.
            String cacheKey = this.reportId + "_" + (this.parentId1 != null ? this.parentId1 : "0") + "_" + (this.parentId2 != null ? this.parentId2 : "0") + "_" + (this.parentId3 != null ? this.parentId3 : "0");
            // On first launch, before reports are ready, no fetch happens. Rows come from the
            // cache file if it exists and are empty otherwise, and isFinished stops any further
            // paging.
            if (MainActivity.firstLaunch && !MainActivity.reportsReady) {
                if ((new File(ReportService.reportDirectory + "/Report_" + cacheKey + ".ramn")).exists()) {
                    ReportService service = new ReportService();
                    ArrayList cachedRows = service.loadReport(cacheKey);
                    this.rows.addAll(cachedRows);
                }

                this.isFinished = true;
                return "OK";
            }

            // Requests 50 rows per page, with a 1-based page number derived from the row offset,
            // together with the conditions, sort pairs and tags built above.
            this.reportResult = ReportService.fetchReport(this, this.reportId, 50, this.pageOffset / 50 + 1, conditions, sortPairs, tags);
            if (this.reportResult.success) {
                // A fresh load (offset 0) starts its running totals anew; later pages continue them.
                ArrayList adapterItems = this.pageOffset == 0 ? null : this.filterAdapter.getItems();
                this.rows.addAll(AppHelper.buildRows(this.reportDefinition, this.reportResult, adapterItems));
                // The rows so far are written to the cache only once reports are ready, so
                // first-launch reads never overwrite the file they came from.
                if (MainActivity.reportsReady) {
                    // The saved list is the adapter's earlier rows plus this page, so the file
                    // grows with each page. On a fresh load, adapterItems is null and only this
                    // page is written.
                    ArrayList cachedRows = adapterItems == null ? new ArrayList() : new ArrayList(adapterItems);
                    cachedRows.addAll(this.rows);
                    ReportService.saveReport(cacheKey, cachedRows);
                }

                // Fewer than 50 rows in this page means the server has no more, so startLoad stops
                // accepting calls.
                if (this.rows.size() < 50) {
                    this.isFinished = true;
                }

                if (this.reportResult.columnSums.size() != 0) {
                    for (int i = 0; i < this.reportResult.columnSums.size(); ++i) {
                        // Sum i goes to selection i, and each sum's text is parsed as a double.
                        this.columnSelections.get(i).value = Double.parseDouble(this.reportResult.columnSums.get(i).value);
                    }
                }

                result = "OK";
            } else {
                this.isFinished = true;
                result = "Error";
            }
        } catch (Exception e) {
            // Any failure is reported as "Error"
        }

        return result;
    }

    /**
     * Build report navigation menu
     */
    private void setupReportMenu() {
        ArrayList<MenuItem> items = new ArrayList<>();
        // Only visible reports become menu items. Without a report menu, reportMenuDialog stays
        // null, which onBackPressed allows for.
        if (this.app.getReportMenu() != null) {
            Iterator iterator = this.app.getReportMenu().items.iterator();
            while (iterator.hasNext()) {
                Report report = (Report) iterator.next();
                if (report.visible) {
                    items.add(new MenuItem(report.id, report.name, report.title, R.drawable.reports_icon));
                }
            }

            // Create and configure report list adapter
            this.reportMenuDialog = new ReportListAdapter(this, items);
            // Choosing a report from this adapter is handled by ReportReopenListener.
            this.reportMenuDialog.setListener(new ReportReopenListener(this));
        }

    }

    /**
     * Setup toolbar buttons and search dialog
     */
    private void setupToolbar() {
        // The filter button is enabled only when at least one filter item is visible.
        this.findViewById(R.id.btnFilter).setEnabled(this.reportDefinition.filterItems.countVisible() > 0);
        ((Button) this.findViewById(R.id.btnMenu)).setTypeface(this.app.getPrimaryTypeface());
        ((Button) this.findViewById(R.id.btnMenu)).setOnClickListener(new DetailRefreshClickListener(this));
        this.findViewById(R.id.btnSearch).setOnClickListener(new DetailExportClickListener(this));
        this.findViewById(R.id.btnLogo).setOnClickListener(new DetailCloseClickListener(this));
        this.findViewById(R.id.btnHelp).setOnClickListener(new DetailInDevelopmentClickListener(this));
        // One SearchDialog over the report's filter items is created here and shared by the filter
        // button's click listener and the dialog's own DataLoadedListener.
        SearchDialog searchDialog = new SearchDialog(this, "\u062c\u0633\u062a\u062c\u0648", this.reportDefinition.filterItems);
        searchDialog.setListener(new DataLoadedListener(this, searchDialog));
        this.findViewById(R.id.btnFilter).setOnClickListener(new DataRetryClickListener(this, searchDialog));
    }

    /**
     * Setup chart action buttons (grid, column, line, pie, operations, print)
     */
    private void setupActionButtons() {
        this.findViewById(R.id.btn_grid).setOnClickListener(new GridViewClickListener(this));
        this.findViewById(R.id.btn_column_chart).setOnClickListener(new BarChartClickListener(this));
        this.findViewById(R.id.btn_line_chart).setOnClickListener(new LineChartClickListener(this));
        this.findViewById(R.id.btn_pie_chart).setOnClickListener(new PieChartClickListener(this));
        // With no operations, the button is disabled, but its listener is still attached below.
        if (this.reportDefinition.operations.size() == 0) {
            this.findViewById(R.id.btn_operation).setEnabled(false);
        }
        this.findViewById(R.id.btn_operation).setOnClickListener(new ReloadClickListener(this));
        this.findViewById(R.id.btn_print).setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Setup filter ListView with header columns and event listeners
     */
    private void setupFilterList() {
        // The list gets a fixed blue background, the report's columns as headers and no sum row.
        this.filterListView = this.findViewById(R.id.filterListView1);
        this.filterListView.setListBackground(Color.rgb(0, 126, 236));
        this.filterListView.setHeaderColumns(this.reportDefinition.columns);
        this.filterListView.setSumVisible(false);
        ArrayList emptyList = new ArrayList();
        // The adapter starts empty and is filled as pages load; refreshChartData and
        // loadReportData both read its items.
        this.filterAdapter = new FilterAdapter(this, emptyList, this.reportDefinition.columns);
        this.filterListView.setAdapterListView(this.filterAdapter);
        // Each list event (row select, hover select, column sort, take, search, filter clear) gets
        // its own listener bound to this activity.
        this.filterListView.setListViewSelectingRow(new ParentSelectListener(this));
        this.filterListView.setListViewSelectingHoverRow(new ParentSelectSilentListener(this));
        this.filterListView.setListViewSelectingColumnSort(new SearchSubmitListener(this));
        this.filterListView.setListViewTaking(new ItemClickListener(this));
        this.filterListView.setListViewSearching(new FilterSubmitListener(this));
        this.filterListView.setListViewCleaningFilter(new FilterClearListener(this));
    }

    /**
     * Show operation menu for the selected row
     */
    final void showOperationMenu() {
        // Does nothing when the report has no operations. Otherwise a row must be selected, and
        // each operation's name, value and hint become one menu item.
        if (this.reportDefinition.operations.size() > 0) {
            if (this.selectedParentId1 != null) {
                // Build operations menu items
                ArrayList<MenuItem> items = new ArrayList<>();
                Iterator iterator = this.reportDefinition.operations.iterator();
                while (iterator.hasNext()) {
                    Attribute operation = (Attribute) iterator.next();
                    items.add(new MenuItem(operation.name, operation.value, operation.hint));
                }

                ListDialog operationMenu = new ListDialog(this, items, "\u0639\u0645\u0644\u06cc\u0627\u062a", false);
                // A choice from the operations dialog is handled by ReportDetailOpenListener.
                operationMenu.setCallback(new ReportDetailOpenListener(this));
                operationMenu.show();
            } else {
                AlertHelper.showAlert(this, "\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u0627\u0632 \u0631\u06a9\u0648\u0631\u062f\u0647\u0627 \u0631\u0627 \u062c\u0647\u062a \u0627\u0646\u062c\u0627\u0645 \u0639\u0645\u0644\u06cc\u0627\u062a \u0627\u0646\u0640\u062a\u0640\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f", R.drawable.warning);
            }
        }
    }

    /**
     * Initialize chart renderer instances from MPAndroidChart views
     */
    private void initChartRenderers() {
        // Each renderer wraps one chart view from the layout and uses the app's primary typeface;
        // the draw methods below call these instances.
        BarChart barChart = this.findViewById(R.id.BarChart);
        LineChart lineChart = this.findViewById(R.id.LineChart);
        PieChart pieChart = this.findViewById(R.id.PieChart);
        this.barChartRenderer = new BarChartView(this, this.app.getPrimaryTypeface(), barChart);
        this.lineChartRenderer = new LineChartRenderer(this, this.app.getPrimaryTypeface(), lineChart);
        this.pieChartRenderer = new PieChartRenderer(this, this.app.getPrimaryTypeface(), pieChart);
    }

    /**
     * Refresh chart data display based on current view mode
     */
    final void refreshChartData() {
        // Nothing is drawn while the adapter is empty. The line chart button is disabled when
        // exactly one row is loaded, and GridView draws nothing here because the list shows the
        // rows itself.
        if (this.filterAdapter.getCount() != 0) {
            ImageButton lineChartButton = findViewById(R.id.btn_line_chart);
            lineChartButton.setEnabled(this.filterAdapter.getCount() != 1);
            switch (this.viewMode) {
                case GridView:
                    break;
                case BarChart:
                    this.drawColumnChart(this.reportDefinition, this.filterAdapter.getItems());
                    break;
                case LineChart:
                    this.drawLineChart(this.reportDefinition, this.filterAdapter.getItems());
                    break;
                case PieChart:
                    this.drawPieChart(this.reportDefinition, this.filterAdapter.getItems());
            }

        }
    }

    public void drawColumnChart(Report report, ArrayList<ChartData> rows) {
        int index = 0;
        // With few bars, narrow the chart and pad both sides
        if (AppHelper.getScreenDiagonal(this) > 7.0D) {
            if (rows.size() > 0) {
                float barCount = rows.get(0).values.size() * rows.size();
                if (barCount < 8.0F) {
                    float chartWeight = Math.min(1.5F * barCount, 10.0F);
                    float spaceWeight = (10.0F - chartWeight) / 2.0F;
                    RelativeLayout leftPanel = this.findViewById(R.id.PanelSpaceLeft);
                    // Width 0 lets the weight decide the width; the height is MATCH_PARENT.
                    leftPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, spaceWeight));
                    BarChart barChart = this.findViewById(R.id.BarChart);
                    barChart.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, chartWeight));
                    RelativeLayout rightPannel = this.findViewById(R.id.PanelSpaceRight);
                    rightPannel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, spaceWeight));
                }
            }
        } else if (rows.size() > 0) {
            float barCount = rows.get(0).values.size() * rows.size();
            if (barCount < 8.0F) {
                float chartWeight = Math.min(barCount * 2.0F, 10.0F);
                float spaceWeight = (10.0F - chartWeight) / 2.0F;
                RelativeLayout leftPanel = findViewById(R.id.PanelSpaceLeft);
                leftPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, spaceWeight));
                BarChart barChart = findViewById(R.id.BarChart);
                barChart.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, chartWeight));
                RelativeLayout rightPannel = findViewById(R.id.PanelSpaceRight);
                rightPannel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, spaceWeight));
            }
        }
        // With 8 or more bars, the layout parameters are left as they are.
        try {

            ArrayList<String> labels = AppHelper.getColumnValues(report, rows);
            ArrayList<ChartEntry> chartEntries = new ArrayList<>();
            // Each column entry receives the floats of the column at the same position, because
            // index advances in step with the order of toEntries.
            for (ChartEntry entry : report.columns.toEntries()) {
                entry.values = AppHelper.getColumnFloats(report, rows, index);
                chartEntries.add(entry);
                index++;
            }

            this.barChartRenderer.draw(labels, chartEntries, true, true, false, Legend.LegendPosition.BELOW_CHART_LEFT);

        } catch (Exception e) {
            // Any failure while drawing is shown to the user as a long toast with the exception's
            // message.
            Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the same per-column series as the column chart, but does not resize the layout, and
     * draws through the line renderer.
     */
    public void drawLineChart(Report report, ArrayList<ChartData> rows) {
        try {
            ArrayList<String> columnValues = AppHelper.getColumnValues(report, rows);
            ArrayList<ChartEntry> chartEntries = new ArrayList<>();
            int columnIndex = 0;

            // Build chart data for each column
            Iterator iterator = report.columns.toEntries().iterator();
            while (iterator.hasNext()) {
                ChartEntry columnEntry = (ChartEntry) iterator.next();
                columnEntry.values = AppHelper.getColumnFloats(report, rows, columnIndex);
                chartEntries.add(columnEntry);
                columnIndex++;
            }

            // Draw the line chart
            this.lineChartRenderer.draw(columnValues, chartEntries);

        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The pie chart uses two shapes: several rows give one slice per row, and a single row gives
     * one slice per column. Nothing is drawn when there are no rows.
     */
    public void drawPieChart(Report report, ArrayList<ChartData> rows) {
        try {
            ArrayList<String> columnValues = AppHelper.getColumnValues(report, rows);
            ArrayList<ChartEntry> columnEntries = report.columns.toEntries();
            ArrayList<ChartEntry> pieEntries = new ArrayList<>();

            // Only draw pie chart with data
            if (rows.size() > 0) {
                if (rows.size() > 1) {
                    // Multiple rows: one slice per row from the first column
                    ArrayList<Float> columnFloats = AppHelper.getColumnFloats(report, rows, 0);
                    // The loop is bounded by the number of labels, and each slice takes its label
                    // and one value from the first column at the same row.
                    for (int row = 0; row < columnValues.size(); row++) {
                        ArrayList<Float> valueList = new ArrayList<>();
                        valueList.add(columnFloats.get(row));
                        pieEntries.add(new ChartEntry(columnValues.get(row), "", valueList));
                    }
                    this.pieChartRenderer.draw(pieEntries);
                } else if (rows.size() == 1) {
                    // Single row: show all columns
                    int columnIndex = 0;
                    Iterator columnIterator = columnEntries.iterator();
                    while (columnIterator.hasNext()) {
                        // With one row, each column entry carries that row's value for its column,
                        // so every column becomes a slice.
                        ChartEntry columnEntry = (ChartEntry) columnIterator.next();
                        columnEntry.values = AppHelper.getColumnFloats(report, rows, columnIndex);
                        pieEntries.add(columnEntry);
                        columnIndex++;
                    }
                    this.pieChartRenderer.draw(pieEntries);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the report menu dialog is showing. Otherwise any running load is
        // cancelled before the activity finishes.
        if (this.reportMenuDialog != null && this.reportMenuDialog.isShowing()) return;

        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }

        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyFontScale(this);
        setContentView(R.layout.activity_report_detail);

        app = (ClassStaticDashboard) this.getApplication();
        allowNetworkOnMainThread();

        // Extract intent parameters
        Bundle intentExtras = this.getIntent().getExtras();
        // The report id selects the definition from the session's categories, and every setup step
        // below reads that definition.
        if (intentExtras != null && intentExtras.size() > 0) {
            this.reportId = intentExtras.getString("ReportID");
            this.reportDefinition = app.getSession().categories.findItem(this.reportId);
            this.reportTitle = this.reportDefinition.title;

            // The displayed title comes from the ReportTitle extra, not from the definition's
            // title.
            String displayTitle = intentExtras.getString("ReportTitle");
            TextView titleView = this.findViewById(R.id.txt_title);
            titleView.setTypeface(this.app.getPrimaryTypeface());
            titleView.setText(displayTitle);

            // ParentID2 and ParentID3 are read only when ParentID1 is present and may come back
            // null.
            if (intentExtras.containsKey("ParentID1")) {
                this.parentId1 = intentExtras.getString("ParentID1");
                this.parentId2 = intentExtras.getString("ParentID2");
                this.parentId3 = intentExtras.getString("ParentID3");
            }

            if (intentExtras.containsKey("ParentName")) {
                this.parentName = intentExtras.getString("ParentName");
                // A non-empty parent name is appended to the title on a second line.
                if (this.parentName.length() != 0) {
                    titleView.setText(titleView.getText() + "\n" + this.parentName);
                }
            }
        }

        // The renderers and the filter adapter must exist before refreshView, because chart modes
        // call refreshChartData, which reads the adapter and draws through the renderers.
        this.setupReportMenu();
        this.setupFilterList();
        this.setupToolbar();
        this.setupActionButtons();
        this.initChartRenderers();
        // Reports with charts open in bar chart mode, and all others open in the grid.
        if (this.reportDefinition.chartsEnabled) {
            this.viewMode = ChartType.BarChart;
        }
        this.refreshView();
        (new Handler()).postDelayed(new DetailInitRunnable(this), 500L);
    }
}
