/*
 * Main dashboard screen. On first launch onCreate creates two storage folders and copies a
 * configuration asset and every ReportData asset into them. It then loads settings through
 * SettingsLoader and continues in ConnectionResultListener; on later starts it calls
 * checkLoginAndStart directly. checkLoginAndStart opens the login screen when the application has
 * no data source, builds the report menu from the session, wires the top buttons and posts
 * InitRunnable after 300 ms. setupCharts pairs four report loaders with four bar charts,
 * populateChart fills one chart from a report, and the static firstLaunch flag, also read by
 * FormSetting, switches both the start path and the exit dialog.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.Tool.AnimateConnectServer;
import valnovan.com.dashboard.Tool.DialogButton;
import valnovan.com.dashboard.Tool.MessageDialog;
import valnovan.com.dashboard.chart.BarChartView;
import valnovan.com.dashboard.chart.ChartEntry;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.model.Category;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.report.ReportService;
import valnovan.com.dashboard.search.MenuItem;
import valnovan.com.dashboard.search.ReportListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Both flags are static, so they last as long as the process and are shared by every activity;
	 * firstLaunch starts true when the class loads.
	 */
	public static boolean	reportsReady	= false;
	public static boolean	firstLaunch		= true;
	ClassStaticDashboard	app;
	ReportListAdapter		menuAdapter;

	/**
	 * Copies ConfigReports.amn into the DashboardAmin folder on external storage, where ConfigStorage reads it. Any failure
	 * is only logged.
	 */
	private void copyConfigReports() {
		try {
			String assetFile = "ConfigReports.amn";
			String folderPath = Environment.getExternalStorageDirectory() + "/DashboardAmin";
			copyAssetFile(assetFile, folderPath);
		}
		catch (Exception e) {
			Log.e("tag", "I/O Exception", e);
		}
	}

	/**
	 * Copies one asset from the asset root into newFolderPath under the same name, 1 KB at a time
	 * until read returns -1. FileOutputStream truncates an existing file, so an earlier copy is
	 * replaced. Errors, including a missing target folder, are only logged, and try-with-resources
	 * closes both streams even on failure.
	 */
	private void copyAssetFile(String assetName, String newFolderPath) {
		AssetManager assetManager = this.getAssets();
		String outFileName = newFolderPath + "/" + assetName;
		try (InputStream myInput = assetManager.open(assetName);
			OutputStream myOutput = new FileOutputStream(outFileName)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);
			}

			myInput.close();
			myOutput.flush();
			myOutput.close();
		}
		catch (Exception e) {
			Log.e("tag", e.getMessage());
		}

	}

	/**
	 * Copies every entry listed under the ReportData asset folder into
	 * ReportService.reportDirectory, one file at a time. An empty listing copies nothing, and a
	 * listing failure is logged and stops the copy.
	 */
	private void copyReportData() {
		AssetManager assetManager;
		try {
			assetManager = getAssets();
			String[] files;
			try {
				files = assetManager.list("ReportData");
				if (files.length != 0) {
					for (int i = 0; i < files.length; i++) {
						String assetFile = files[i];
						String folderPath = ReportService.reportDirectory;
						copyReportFile(assetFile, folderPath);
					}
				}
			}
			catch (IOException e1) {
				Log.e("tag", "I/O Exception", e1);
			}
		}
		catch (Exception e) {
			Log.e("tag", "I/O Exception", e);
		}
	}

	/**
	 * Same copy loop as copyAssetFile, but the source path is prefixed with ReportData/ while the
	 * target keeps only the bare name.
	 */
	private void copyReportFile(String assetName, String newFolderPath) {
		AssetManager assetManager = this.getAssets();
		String outFileName = newFolderPath + "/" + assetName;
		try (InputStream myInput = assetManager.open("ReportData/" + assetName);
			OutputStream myOutput = new FileOutputStream(outFileName)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);
			}

			myInput.close();
			myOutput.flush();
			myOutput.close();
		}
		catch (Exception e) {
			Log.e("tag", e.getMessage());
		}

	}

	/**
	 * Starting FormLogin does not end this method. The menu is still built, the buttons bound and
	 * InitRunnable posted 300 ms later, with the login screen on top.
	 */
	final void checkLoginAndStart() {
		if (app.getDataSource() == null) {
			Intent intent = new Intent(this.getApplicationContext(), FormLogin.class);
			startActivity(intent);
		}
		buildMenu();
		bindButtons();
		Handler mHandler = new Handler();
		mHandler.postDelayed(new InitRunnable(this), 300);
	}

	/**
	 * Called in onCreate before any loading starts, so network and disk calls made later on the UI
	 * thread do not throw.
	 */
	private void enableStrictMode() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * Without a session nothing is built and menuAdapter keeps its earlier value, which is null
	 * before the first successful build. onBackPressed then goes straight to confirmExit.
	 */
	private void buildMenu() {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		if (((ClassStaticDashboard) this.getApplication()).getSession() != null) {
			for (Category entity : ((ClassStaticDashboard) this.getApplication()).getSession().categories) {
				// A category gets an entry only when entity.items.hasSelected() is true. The first
				// MenuItem argument is the key, either the category name or one of the fixed names
				// below, and the fixed entries always follow the categories.
				if (entity.items.hasSelected()) {
					items.add(new MenuItem(entity.name, entity.description, R.drawable.reports_icon));
				}
			}
			items.add(new MenuItem("ChangeFiscalYear", "تغییر دوره مالی", R.drawable.change_fiscal));
			items.add(new MenuItem("Setting", "تنظیمات", R.drawable.setting));
			items.add(new MenuItem("UpdateReport", "به روز رسانی گزارش ها", R.drawable.update));
			items.add(new MenuItem("ChangePassword", "تغییر رمز کاربری", R.drawable.login));
			items.add(new MenuItem("About", "درباره نرم افزار", R.drawable.info));
			items.add(new MenuItem("CompanyInfo", "درباره ما", R.drawable.logo));
			menuAdapter = new ReportListAdapter(this, items);
			menuAdapter.setListener(new MenuActionHandler(this));
		}
	}

	final void openAbout() {
		Intent intent = new Intent(this.getApplicationContext(), FormAbout.class);
		startActivity(intent);
	}

	final void openCompanyInfo() {
		Intent intent = new Intent(this.getApplicationContext(), FormCompanyInfo.class);
		startActivity(intent);
	}

	private void bindButtons() {
		((Button)findViewById(R.id.btnMenu)).setTypeface(((ClassStaticDashboard) this.getApplication()).getPrimaryTypeface());
		((Button)findViewById(R.id.btnMenu)).setOnClickListener(new MenuButtonListener(this));
		((AnimateConnectServer)findViewById(R.id.btnAccessServer)).setOnClickListener(new NoOpClickListener(this));
		((ImageView)findViewById(R.id.btnHelp)).setOnClickListener(new UnderConstructionClickListener(this));
		((ImageView)findViewById(R.id.btnLogo)).setOnClickListener(new RefreshClickListener(this));
	}

	final void showChangePassword() {
		ChangePasswordDialog d = new ChangePasswordDialog(this);
		d.show();
	}

	/**
	 * On first launch the dialog offers only yes and no, handled by ExitConfirmCallback. Otherwise
	 * a third button is relabelled with the same text as the ChangeFiscalYear menu entry, and the
	 * dialog reports to LogoutConfirmCallback.
	 */
	final void confirmExit() {
		if (firstLaunch) {
			MessageDialog dialog = new MessageDialog(this, "خروج از سیستم", "آیا تمایل دارید از نرم افزار خارج شوید.", DialogButton.YesNO);
			dialog.setListener(new ExitConfirmCallback(this));
			dialog.show();
		}
		else {
			MessageDialog dialog = new MessageDialog(this, "خروج از سیستم", "آیا تمایل دارید از نرم افزار خارج شوید.", DialogButton.YesNOCancel);
			dialog.setCancelText("تغییر دوره مالی");
			dialog.setListener(new LogoutConfirmCallback(this));
			dialog.show();
		}
	}

	final void setupCharts() {
		double size = AppHelper.getScreenDiagonal(this);
		// On screens where AppHelper.getScreenDiagonal exceeds 7, each chart row is split by
		// weight 0.15/0.7/0.15 with width 0 and height MATCH_PARENT. A 1000 px row gives 150,
		// 700 and 150 px. These are LinearLayout params, so each parent must be a LinearLayout.
		if (size > 7) {
			((RelativeLayout)this.findViewById(R.id.Panel_Top_Left_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((BarChart)this.findViewById(R.id.BarChart_Top_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
			((RelativeLayout)this.findViewById(R.id.Panel_Top_Left_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((RelativeLayout)this.findViewById(R.id.Panel_Top_Right_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((BarChart)this.findViewById(R.id.BarChart_Top_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
			((RelativeLayout)this.findViewById(R.id.Panel_Top_Right_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((RelativeLayout)this.findViewById(R.id.Panel_Bottom_Left_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((BarChart)this.findViewById(R.id.BarChart_Bottom_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
			((RelativeLayout)this.findViewById(R.id.Panel_Bottom_Left_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((RelativeLayout)this.findViewById(R.id.Panel_Bottom_Right_Left)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
			((BarChart)this.findViewById(R.id.BarChart_Bottom_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
			((RelativeLayout)this.findViewById(R.id.Panel_Bottom_Right_Right)).setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.15f));
		}
		// The lookups run after any resizing above, so the same code serves both screen sizes.
		BarChart chart_1 = (BarChart)findViewById(R.id.BarChart_Top_Left);
		BarChart chart_2 = (BarChart)findViewById(R.id.BarChart_Top_Right);
		BarChart chart_3 = (BarChart)findViewById(R.id.BarChart_Bottom_Left);
		BarChart chart_4 = (BarChart)findViewById(R.id.BarChart_Bottom_Right);
		TextView lbl1 = (TextView)findViewById(R.id.lbl_Top_Left);
		lbl1.setTypeface(((ClassStaticDashboard) getApplication()).getPrimaryTypeface());
		TextView lbl2 = (TextView)findViewById(R.id.lbl_Top_Right);
		lbl2.setTypeface(((ClassStaticDashboard) getApplication()).getPrimaryTypeface());
		TextView lbl3 = (TextView)findViewById(R.id.lbl_Bottom_Left);
		lbl3.setTypeface(((ClassStaticDashboard) getApplication()).getPrimaryTypeface());
		TextView lbl4 = (TextView)findViewById(R.id.lbl_Bottom_Right);
		lbl4.setTypeface(((ClassStaticDashboard) getApplication()).getPrimaryTypeface());
		// The loaders take chartReportIds[0] to [3] in order, so the session must hold at least
		// four ids. Top left, top right, bottom left and bottom right each get their own loader,
		// chart and title label, handed to a callback together with the loader itself.
		if (((ClassStaticDashboard) getApplication()).getSession() != null) {
			String reportId = ((ClassStaticDashboard) getApplication()).getSession().chartReportIds[0];
			ReportLoader loader1 = new ReportLoader(this, reportId);
			loader1.setListener(new ChartUpdateCallback(this, reportId, loader1, chart_1, lbl1));
			String reportId2 = ((ClassStaticDashboard) getApplication()).getSession().chartReportIds[1];
			ReportLoader loader2 = new ReportLoader(this, reportId2);
			loader2.setListener(new ChartRefreshCallback(this, reportId2, loader2, chart_2, lbl2));
			String reportId3 = ((ClassStaticDashboard) getApplication()).getSession().chartReportIds[2];
			ReportLoader loader3 = new ReportLoader(this, reportId3);
			loader3.setListener(new ChartReloadCallback(this, reportId3, loader3, chart_3, lbl3));
			String reportId4 = ((ClassStaticDashboard) getApplication()).getSession().chartReportIds[3];
			ReportLoader loader4 = new ReportLoader(this, reportId4);
			loader4.setListener(new ChartDisplayCallback(this, reportId4, loader4, chart_4, lbl4));
		}
	}

	/**
	 * The report title goes to titleLabel, the values from AppHelper.getColumnValues become the
	 * category keys, and each series takes its floats from the matching column index. Any
	 * exception is logged and the chart is not drawn.
	 */
	public void populateChart(Report report, ArrayList<ChartData> items, BarChart chart, TextView titleLabel) {
		try {
			titleLabel.setText(report.title);
			ArrayList<String> keys = AppHelper.getColumnValues(report, items);
			ArrayList<ChartEntry> values = new ArrayList<ChartEntry>();
			int i = 0;
			// Series entry k receives the floats of data column k, in series order. The entries
			// come fresh from report.columns.toEntries().
			for (ChartEntry value : report.columns.toEntries()) {
				value.values = AppHelper.getColumnFloats(report, items, i++);
				values.add(value);
			}
			BarChartView view = new BarChartView(this, ((ClassStaticDashboard) getApplication()).getPrimaryTypeface(), chart);
			view.draw(keys, values, false, true, false, Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		}
		catch (Exception e) {
			Log.e("tag", "Chart not drawn", e);
		}
	}

	@Override
	public void onBackPressed() {
		// The menu adapter gets the back key first. The exit dialog appears only when there is no
		// adapter or the adapter does not consume the press.
		if (menuAdapter == null || !menuAdapter.handleBackPressed()) {
			confirmExit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied before setContentView, so whatever it sets is in place when the layout inflates.
		AppHelper.applyFontScale(this);
		setContentView(R.layout.activity_main);
		enableStrictMode();
		app = (ClassStaticDashboard) this.getApplication();
		((TextView)findViewById(R.id.txt_title)).setTypeface(app.getPrimaryTypeface());
		ColumnInfo config = AppHelper.loadCustomer(MainActivity.this);
		// The stored scale and index are pushed into the application object. FormSetting later
		// reads them back through getFontScale and getYear.
		app.setFontScale(config.fontScale);
		app.setYear(config.year);
		// Both typefaces are replaced from the asset fonts when either is missing. They are kept
		// on the application object, so later creations of this activity and the other screens
		// reuse them.
		if (app.getPrimaryTypeface() == null || app.getSecondaryTypeface() == null) {
			app.setPrimaryTypeface(Typeface.createFromAsset(getAssets(), "CSS/fonts/yekan.ttf"));
			app.setSecondaryTypeface(Typeface.createFromAsset(getAssets(), "CSS/fonts/AFSANEH.ttf"));
		}
		if (firstLaunch) {
			// Each folder is made when it is missing. The copies below run on every first-launch
			// start and overwrite earlier files.
			File folder = new File(Environment.getExternalStorageDirectory() + "/DashboardAmin");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File folder2 = new File(ReportService.reportDirectory);
			if (!folder2.exists()) {
				folder2.mkdirs();
			}
			// Runs after both folders exist, because the copy methods do not create folders. A
			// failed copy is logged and startup goes on.
			copyConfigReports();
			copyReportData();
		}
		// On first launch the settings load first and ConnectionResultListener continues from there.
		// Otherwise the main screen starts directly.
		if (firstLaunch) {
			SettingsLoader loader = new SettingsLoader(MainActivity.this);
			loader.setListener(new ConnectionResultListener(this));
			loader.load();
		}
		else {
			checkLoginAndStart();
		}
	}
}
