/*
 * Shows one report group: the title and group id come from the launching intent, the group id is
 * stored on the application-wide dashboard object, and its visible reports become a list adapter.
 * Three header buttons are wired, and a ReportRefreshRunnable is posted to run 300 ms after
 * creation. selectDefaultReport picks the first visible, chart-enabled report and starts a
 * ReportLoader for it. showChart sizes the bar chart and its spacer panels, then fills the chart
 * from the loaded rows. The dashboard object, selectedReportId and reportAdapter are the state
 * these steps share.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.chart.BarChartView;
import valnovan.com.dashboard.chart.ChartEntry;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.search.MenuItem;
import valnovan.com.dashboard.search.ReportListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;

public class ReportActivity extends Activity {
	
	/**
	 * The Application instance cast to ClassStaticDashboard; it supplies the report menu, session
	 * and typeface read throughout this screen.
	 */
	private ClassStaticDashboard dashboard;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppHelper.applyFontScale(this);
		
		setContentView(R.layout.activity_report);		
		
		dashboard = (ClassStaticDashboard)getApplication();
				
		// Get the report group and its title
		Bundle extras = getIntent().getExtras();
		// An intent with no extras leaves the stored group id and the title view unchanged.
		if (extras != null && extras.size() > 0) {
			dashboard.setReportGroupId(extras.getString("ReportGroupID"));
			String reportTitle = extras.getString("ReportTitle");			
			
			TextView txtTitle = (TextView)findViewById(R.id.txt_title);
			txtTitle.setTypeface(dashboard.getPrimaryTypeface());
			txtTitle.setText(reportTitle);			
		}
		
		// Lifts every StrictMode thread check for this thread, so disk or network work started
		// from the main thread is not flagged.
		permitAllThreadPolicy();
		
		loadReportList();
		setupButtons();
		
		// Run the delayed refresh after 300 ms
        Handler handler = new Handler(); 
        handler.postDelayed(new ReportRefreshRunnable(this), 300);	
	}
	
	private void permitAllThreadPolicy() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
	
	/**
	 * Stays null when the dashboard has no report menu; onBackPressed checks for that.
	 */
	ReportListAdapter reportAdapter;
		
	private void loadReportList() {		
		ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
		
		if (dashboard.getReportMenu() != null) {			
			
			// Hidden reports are skipped, so the list holds only reports whose visible flag is
			// set.
			for (Report report : dashboard.getReportMenu().items) {
				if (report.visible) {
					MenuItem item = new MenuItem(report.id, report.name, report.title, R.drawable.reports_icon);
					menuList.add(item);					
				}				
			}

			this.reportAdapter = new ReportListAdapter(this, menuList);
			this.reportAdapter.setListener(new ReportOpenListener(this));
		}
	}
	
	private void setupButtons() {
		// Menu Button
		Button btnMenu = (Button)findViewById(R.id.btnMenu);
		btnMenu.setTypeface(dashboard.getPrimaryTypeface());		
		btnMenu.setOnClickListener(new ReportRefreshClickListener(this));
			
		// Logo Button
		ImageView btnLogo = (ImageView)findViewById(R.id.btnLogo);
		btnLogo.setOnClickListener(new CloseClickListener(this));		
		
		// Help Button
		ImageView btnHelp = (ImageView)findViewById(R.id.btnHelp);		
		btnHelp.setOnClickListener(new InDevelopmentClickListener(this));
	}
	
	/**
	 * Empty means no report has been chosen; a later call that finds no match keeps the id chosen
	 * earlier.
	 */
	String selectedReportId = "";
	
	void selectDefaultReport() {
		if (this.dashboard.getReportMenu() != null) {				 		
			 
			for (Report report : dashboard.getReportMenu().items) {
				// The first report that is both default and visible wins.
				if (report.chartsEnabled && report.visible) {
					selectedReportId = report.id;
					break;
				}
			}
										
		} 
		
		// The chart panel is made visible whenever an id is set, even if no session exists and so
		// no loader starts.
		if (!selectedReportId.equals("")) {
			
			LinearLayout panelBarChart = (LinearLayout)findViewById(R.id.PanelBarChart);
			panelBarChart.setVisibility(LinearLayout.VISIBLE);
			
			BarChart barChart = (BarChart)findViewById(R.id.BarChart);			
			
			// Without a session no data is requested, and the chart stays empty.
			if (dashboard.getSession() != null) {
				ReportLoader loader = new ReportLoader(this, selectedReportId);
				loader.setListener(new ChartDataListener(this, loader, barChart));
			}
		}						
	}	
	
	/**
	 * Lays out the bar chart and fills it from data. Any exception inside is caught and logged,
	 * so the chart may stay partly drawn.
	 */
	public void showChart(Report report, ArrayList<ChartData> data, BarChart barChart) {
		try {			
			
			// The spacer weights and the chart weight always add up to 10, and only charts with
			// fewer than 8 bars are resized; larger ones keep their layout weights from the XML.
			if (AppHelper.getScreenDiagonal(this) > 7) {				
				
				if (data.size() > 0) {
					// Bar count is rows times the values in the first row, so it assumes every row
					// has as many values as the first.
					int total = data.size() * data.get(0).values.size();
					if (total < 8) {
						// On large screens each bar gets weight 1.5, the chart at most 10. For
						// example, 4 bars give a chart of 6 and spacers of 2 each.
						float mainWidth = Math.min(total * 1.5f, 10);
						// At the largest size that is still resized, 7 bars give min(10.5, 10) =
						// 10, so both spacers get weight 0.
						float sepWidth = (10 - mainWidth) / 2;
						
						RelativeLayout panelLeft = (RelativeLayout)findViewById(R.id.PanelSpaceLeft);
						LinearLayout.LayoutParams spaceLeftParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sepWidth);
						panelLeft.setLayoutParams(spaceLeftParam);
						
						BarChart chart = (BarChart)findViewById(R.id.BarChart);
						LinearLayout.LayoutParams chartParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, mainWidth);
						chart.setLayoutParams(chartParam);
						
						RelativeLayout panelRight = (RelativeLayout)findViewById(R.id.PanelSpaceRight);
						LinearLayout.LayoutParams spaceRightParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sepWidth);
						panelRight.setLayoutParams(spaceRightParam);
					}
				}
				
			} else {
				
				if (data.size() > 0) {
					int total = data.size() * data.get(0).values.size();
					if (total < 8) {
						// On smaller screens each bar gets weight 2, the chart at most 10. For
						// example, 3 bars give a chart of 6 and spacers of 2 each.
						float mainWidth = Math.min(total * 2, 10);
						// With 5 or more bars, 5 × 2 = 10 already reaches the cap, so the spacers
						// get weight 0.
						float sepWidth = (10 - mainWidth) / 2;
						
						RelativeLayout panelLeft = (RelativeLayout)findViewById(R.id.PanelSpaceLeft);
						LinearLayout.LayoutParams spaceLeftParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sepWidth);
						panelLeft.setLayoutParams(spaceLeftParam);
						
						BarChart chart = (BarChart)findViewById(R.id.BarChart);
						LinearLayout.LayoutParams chartParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, mainWidth);
						chart.setLayoutParams(chartParam);						
						
						RelativeLayout panelRight = (RelativeLayout)findViewById(R.id.PanelSpaceRight);
						LinearLayout.LayoutParams spaceRightParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, sepWidth);						
						panelRight.setLayoutParams(spaceRightParam);
					}
				}
				
			}
			
			
			TextView txt_ChartTitle = (TextView)findViewById(R.id.txt_ChartTitle);
			txt_ChartTitle.setTypeface(dashboard.getPrimaryTypeface());			
			txt_ChartTitle.setText(report.title);			
			
			// X-axis labels come from the report's column values for each data row.
			ArrayList<String> Xs = AppHelper.getColumnValues(report, data);								
						
			ArrayList<ChartEntry> Ys = new ArrayList<ChartEntry>();
			int i = 0;
			// i is the column position, so each chart entry gets the floats of the column in the
			// same order as report.columns.
			for (ChartEntry entry : report.columns.toEntries()) {								
				entry.values = AppHelper.getColumnFloats(report, data, i);
				Ys.add(entry);
				i++;
			}									
			
			BarChartView chart = new BarChartView(this, this.dashboard.getPrimaryTypeface(), barChart);
			chart.draw(Xs, Ys, true, true, false, Legend.LegendPosition.BELOW_CHART_LEFT);			
			
		} catch(Exception e) {
			// Any failure while laying out or drawing ends up here, so the screen stays open with
			// the chart partly set up.
			Log.e("tag", "Chart not drawn", e);
		}
	}

	@Override
    public void onBackPressed() {		
		// The adapter gets the back press first; the activity closes only when there is no adapter
		// or the adapter does not handle it.
		boolean isOpen = this.reportAdapter != null && this.reportAdapter.handleBackPressed();
		if (isOpen == false) super.onBackPressed();
    }
}
