/*
 * Collects the manager's name and password at the second registration step and registers this
 * device for the customer saved in step 1. onCreate sets up the fields, onResume schedules a
 * delayed runnable, and setupManagerTypes loads the manager types through a callback.
 * submitRegistration validates the inputs, then hands a DeviceRegistrationInfo, built from the
 * saved customer id, managerType and device details, to a registrar.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.Classes.DeviceRegistrationInfo;
import valnovan.com.dashboard.Tool.AlertHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class FormRegisterStep2 extends Activity {

    private ClassStaticDashboard app;

    /**
     * Stores the spinner reference first, then starts the manager type loader with a callback
     * built from this activity and the loader.
     */
    final void setupManagerTypes()
    {
        this.managerTypeSpinner =(Spinner)findViewById(R.id.cmb_ManagerType);

        ManagerTypeLoader loader = new ManagerTypeLoader(this);
        loader.setListener(new CompanyListCallback(this, loader));
        loader.load();
    }
    private EditText fullNameField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    /**
     * The checks run in a fixed order, and each one after the first runs only while all earlier
     * ones passed. So at most one message is ever shown, even though messages are joined with
     * newlines.
     */
    private boolean validateInputs()
    {
        boolean isValid=true;
        String failMessage="";
        if (this.fullNameField.getText().toString().length()==0)
        {
            failMessage=failMessage+((failMessage.length()==0)?"":"\n")+"نام کاربری را درج نمایید.";
            isValid=false;
        }
        // A name of one or two characters fails and three or more passes: "ab" is rejected and
        // "abc" accepted.
        if (isValid && this.fullNameField.getText().toString().length()<=2)
        {
            failMessage=failMessage+((failMessage.length()==0)?"":"\n")+"نام کاربری شما حداقل باید از 2 حرف بیشتر باشد.";
            isValid=false;
        }
        if (isValid && this.passwordField.getText().toString().length()==0)
        {
            failMessage=failMessage+((failMessage.length()==0)?"":"\n")+"رمز کاربری را درج نمایید.";
            isValid=false;
        }
        if (isValid && this.confirmPasswordField.getText().toString().length()==0)
        {
            failMessage=failMessage+((failMessage.length()==0)?"":"\n")+"تایید رمز کاربری را درج نمایید.";
            isValid=false;
        }
        // The password and its confirmation must match exactly, character for character, including
        // case.
        if (isValid && !this.passwordField.getText().toString().equals(this.confirmPasswordField.getText().toString()))
        {
            failMessage=failMessage+((failMessage.length()==0)?"":"\n")+"رمز کاربری با تایید رمز یکسان نیست.";
            isValid=false;
        }

        if (!isValid)
        {
        	AlertHelper.show(this,failMessage,R.drawable.warning);
        }

        return isValid;
    }
    /**
     * Read by submitRegistration; nothing in this class assigns it, so it stays null unless it is
     * set from elsewhere in the package.
     */
    String managerType;
    final void submitRegistration()
    {
        if (this.validateInputs())
        {
        	// The customer id comes from the record saved on the device by step 1.
        	ColumnInfo customer= AppHelper.loadCustomer(this);
        	
        	DeviceRegistrationInfo info=new DeviceRegistrationInfo();
        	info.customerId=customer.customerId;
        	info.managerType=this.managerType;
        	info.deviceId=this.getImei();
        	info.fullName=this.fullNameField.getText().toString();
        	info.password=this.passwordField.getText().toString();
        	info.manufacturer=this.getManufacturer();
        	info.model=this.getModel();
        	info.osVersion=this.getOsVersion();
        	info.screenSize=this.getScreenSize();
        	
        	DeviceRegistrar registrar = new DeviceRegistrar(this, info);
        	// The callback is given the loaded customer record and the registrar, and registration
        	// starts only after the listener is set.
        	registrar.setListener(new RegisterStep2Callback(this,customer,registrar));
        	registrar.register();
        }
    }
    // Allows network access on the main thread.
    private void allowAllThreadPolicy()
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
	public String getImei() {
		TelephonyManager telephonyManager =((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
		return telephonyManager.getDeviceId();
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
		
		// Uses the same "widthxheight" format as step 1, in the current orientation, for example
		// "720x1280".
		return String.valueOf(screenWidth)+"x"+String.valueOf(screenHeight);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyFontScale(this);
        setContentView(R.layout.activity_register_step2);

        app = (ClassStaticDashboard)getApplication();
        this.allowAllThreadPolicy();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setTypeface(app.getPrimaryTypeface());

        TextView lblManagerType=(TextView)findViewById(R.id.lbl_ManagerType);
        lblManagerType.setTypeface(app.getPrimaryTypeface());

        TextView lblFullName=(TextView)findViewById(R.id.lbl_FullName);
        lblFullName.setTypeface(app.getPrimaryTypeface());

        TextView lblPassword=(TextView)findViewById(R.id.lbl_Password);
        lblPassword.setTypeface(app.getPrimaryTypeface());
        TextView lblConfirmPassword=(TextView)findViewById(R.id.lbl_ConfirmPassword);
        lblConfirmPassword.setTypeface(app.getPrimaryTypeface());
        this.fullNameField=(EditText)findViewById(R.id.txt_FullName);
        this.fullNameField.setTypeface(app.getPrimaryTypeface());

        this.passwordField=(EditText)findViewById(R.id.txt_Password);
        this.passwordField.setTypeface(app.getPrimaryTypeface());

        this.confirmPasswordField=(EditText)findViewById(R.id.txt_ConfirmPassword);
        this.confirmPasswordField.setTypeface(app.getPrimaryTypeface());

        android.widget.Button btnFinReg=(android.widget.Button)findViewById(R.id.btn_FinReg);
        btnFinReg.setTypeface(app.getPrimaryTypeface());
        btnFinReg.setOnClickListener(new RegisterStep2ClickListener(this));

    }
Spinner managerTypeSpinner;
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume, not only the first, posts a new runnable to run after 500 ms on the main
		// thread; a pause and resume within that delay queues a second one.
		Handler myHandler = new Handler();
		Runnable myRunnable = new RegisterStep2Runnable(this);
		myHandler.postDelayed(myRunnable, 500);
	}
}
