/*
 * Screen that checks whether registration for the stored manager device is active, using the
 * dashboard web service. onCreate reads an optional "Status" extra, styles the views and wires the
 * finish and status buttons, leaving the status button disabled. onResume posts an
 * UpdateViewRunnable 500 ms later. loadRegisterStatus reloads the stored customer record, asks the
 * service for the device's active flag and writes the record back.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.Tool.AnimateWait;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class FormRegisterStep3 extends Activity {
	private ClassStaticDashboard	app;
	ColumnInfo						config;
	String							status;
	Button				checkRegisterStatus;
	TextView			messageLabel;
	AnimateWait			animateWait;
	String		successMessage	= "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u067e\u0630\u06cc\u0631\u0641\u062a . \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u062a\u0627\u06cc\u06cc\u062f \u0627\u0632 \u0633\u0645\u062a \u0634\u0631\u06a9\u062a \u0646\u0645\u0648\u0646\u0647 \u0628\u0627\u0634\u06cc\u062f.";
	String		activeMessage	= "کاربری شما در حال حاضر فعال شده و می توانید اطلاعات داشبورد را دریافت نمایید.";
	String		reportsMessage	= "اطلاعات کاربری شما بررسی گردید، شما قادر هستید عملیات به روز رسانی گزارشات را شروع نمایید.";

	/**
	 * isActive is cleared before the request, so a failed call, which only shows an alert, still
	 * saves the record as inactive. Boolean.valueOf gives true only for the text "true" in any
	 * letter case, so any other ISRegActive value also saves false.
	 */
	final void loadRegisterStatus() {
		config = AppHelper.loadCustomer(this);
		config.isActive = false;
		ReportResult result = DashboardWebService.getActiveDevices(FormRegisterStep3.this, config.managerDeviceId);
		if (result.success) {
			// The reply is read through its first child object, which must carry an ISRegActive
			// property.
			org.ksoap2.serialization.SoapObject xmlData = (org.ksoap2.serialization.SoapObject) result.documentElement.getProperty(0);
			config.isActive = Boolean.valueOf(xmlData.getProperty("ISRegActive").toString());
		}
		else {
			AlertHelper.show(this, result.messages.getText(), R.drawable.warning);
		}
		AppHelper.saveCustomer(FormRegisterStep3.this, config);
	}

	/**
	 * Lifts every StrictMode check for the calling thread, so blocking work such as the
	 * synchronous web service request in loadRegisterStatus does not throw when it runs on the UI
	 * thread.
	 */
	private void allowNetworkOnMainThread() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.applyFontScale(this);
		setContentView(R.layout.activity_register_step3);
		app = (ClassStaticDashboard) this.getApplication();
		allowNetworkOnMainThread();
		Bundle extrasBundle = getIntent().getExtras();
		// status stays null when there are no extras or no Status key; the "Update".equals test
		// below then keeps the default button label.
		if (extrasBundle != null && extrasBundle.size() > 0) {
			this.status = extrasBundle.getString("Status");
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		((TextView)findViewById(R.id.txt_title)).setTypeface(app.getPrimaryTypeface());
		messageLabel = (TextView)findViewById(R.id.lbl_Message);
		messageLabel.setTypeface(app.getPrimaryTypeface());
		animateWait = (AnimateWait)findViewById(R.id.AnimateWait1);
		Button okBtn = (Button)findViewById(R.id.btn_Finish);
		okBtn.setTypeface(this.app.getPrimaryTypeface());
		okBtn.setOnClickListener(new FinishClickListener(this));
		checkRegisterStatus = (Button)findViewById(R.id.btn_FinReg);
		if ("Update".equals(this.status)) {
			checkRegisterStatus.setText("به روز رسانی گزارشات");
		}
		checkRegisterStatus.setTypeface(this.app.getPrimaryTypeface());
		// Starts disabled; nothing in onCreate enables it.
		checkRegisterStatus.setEnabled(false);
		checkRegisterStatus.setOnClickListener(new ShowDialogClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Handler binds to the main thread's looper, so the runnable runs on the UI thread
		// half a second after each resume.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new UpdateViewRunnable(this), 500);
	}
}
