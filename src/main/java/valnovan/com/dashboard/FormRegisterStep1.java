/*
 * Checks a customer code at the first registration step. showProgress prepares a wait dialog and
 * starts RegisterStep1Task. registerCustomer sends the code with the device's maker, model, OS
 * version, screen size and device id to the dashboard web service, and on success saves a customer
 * record marked as step 1.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class FormRegisterStep1 extends Activity {

    private ClassStaticDashboard app;

    final void showProgress()
    {
    	// The dialog is kept in the package-visible progressDialog field and configured here; this
    	// method does not show it.
    	this.progressDialog = new WaitDialog(this);
    	
        this.progressDialog.setTitle("بررسی کد شرکت");
        this.progressDialog.setMessage("در حال بررسی اطلاعات شرکت ...");

        this.startValidationTask();
    }
    
    /**
     * Returns "OK" when the service reports success and the record is saved, and "NO" when the
     * service reports failure. It returns "Error" when any exception occurs, including one while
     * reading the returned record, and in that case nothing is saved.
     */
    final String registerCustomer() {
    		String result="Error";
        try
        {
            this.registrationResult= DashboardWebService.checkDeviceCompany(this, this.customerCodeField.getText().toString(), this.getManufacturer(), this.getModel(), this.getOsVersion(), this.getScreenSize(),this.getImei());
            if (this.registrationResult.success)
            {
                
            	ColumnInfo customer=new ColumnInfo();
            	// Only the first property of the returned document is read, cast to a SoapObject.
            	// Its named fields are copied as strings, and ISActive is parsed so that anything
            	// other than "true", ignoring case, becomes false.
            	org.ksoap2.serialization.SoapObject record=(org.ksoap2.serialization.SoapObject)this.registrationResult.documentElement.getProperty(0);
            	
                customer.customerId=record.getProperty("CustomerID").toString();
                customer.customerCode=record.getProperty("CustomerCode").toString();
                customer.customerName=record.getProperty("CustomerName").toString();
                customer.companyName=record.getProperty("CompanyName").toString();
                customer.isActive=Boolean.parseBoolean(record.getProperty("ISActive").toString());
                customer.registerStep=1;
                
                AppHelper.saveCustomer(this, customer);
                result="OK";
            }
            else
            {
            	result="NO";
            }
        }
        catch (Exception ex)
        {
        	Log.e("tag", "Company code check failed", ex);
        }
        return result;
    }

    // Allows network access on the main thread.
    private void allowAllThreadPolicy()
    {
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
    }
	public void startValidationTask() {
		RegisterStep1Task task = new RegisterStep1Task(this);
		task.execute("");
	}
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
	public String getModel() {
		return Build.MODEL;
	}
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	public String getScreenSize() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		// Reports the size in the current orientation as "widthxheight", for example "1080x1920"
		// in portrait; unlike the login screen, the two values are not reordered.
		return String.valueOf(screenWidth)+"x"+String.valueOf(screenHeight);
	}
	public String getImei()
    {
       TelephonyManager telephonyManager =((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));

       // Returns the telephony device id; this call needs the phone-state permission.
       return telephonyManager.getDeviceId();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyFontScale(this);
        setContentView(R.layout.activity_register_step1);
        
        app = (ClassStaticDashboard)getApplication();
        
        this.allowAllThreadPolicy();
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setTypeface(app.getPrimaryTypeface());
        
        TextView lblCustomerCode=(TextView)findViewById(R.id.lbl_CustomerCode);
        lblCustomerCode.setTypeface(app.getPrimaryTypeface());
        
        this.customerCodeField=(EditText)findViewById(R.id.txt_CustomerCode);
        this.customerCodeField.setTypeface(app.getPrimaryTypeface());
        
        android.widget.Button btnFinReg=(android.widget.Button)findViewById(R.id.btn_Validate);
        btnFinReg.setTypeface(app.getPrimaryTypeface());
        btnFinReg.setOnClickListener(new RegisterStep1ClickListener(this));
    }
    private EditText customerCodeField;
    ReportResult registrationResult;
	WaitDialog progressDialog;
}
