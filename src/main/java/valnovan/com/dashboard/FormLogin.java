/*
 * Runs the login screen as a chain of lists. loadBranches picks the first branch and calls
 * loadConnectionTypes, which picks the first type and calls loadBranchIps; each spinner listener
 * is given the matching item list. Loaders and listeners are built with this activity, and the
 * fields selectedIp, selectedIpId and connectionType, together with the application object, carry
 * the current choices. login then either starts a remote login task or checks the password saved
 * on the device.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.model.Option;
import valnovan.com.dashboard.model.Section;
import valnovan.com.dashboard.search.MenuItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class FormLogin extends Activity {
    /**
     * All four spinners get adapters before any data exists, so later setItems calls have a
     * target. The database spinner starts disabled, and the settings loader starts last, once the
     * adapters are attached.
     */
    private void setupSpinners()
    {
    	branchSpinner=(Spinner)findViewById(R.id.cmb_CustomerBranch);
    	branchAdapter=new SpinnerAdapter(this,null,false);
        branchSpinner.setAdapter(branchAdapter);
        
        connectionSpinner=(Spinner)findViewById(R.id.cmb_TypeConnection);
        connectionAdapter=new SpinnerAdapter(this,null,false);
        connectionSpinner.setAdapter(connectionAdapter);
        
        branchIpSpinner=(Spinner)findViewById(R.id.cmb_CustomerBranchIP);
        branchIpAdapter=new SpinnerAdapter(this,null,false);
        branchIpSpinner.setAdapter(branchIpAdapter);
        
        databaseSpinner=(Spinner)findViewById(R.id.cmb_Database);
        databaseAdapter=new SpinnerAdapter(this,null,false);
        databaseSpinner.setAdapter(databaseAdapter);
        databaseSpinner.setEnabled(false);
    	
        SettingsLoader loader = new SettingsLoader(this);
        loader.setListener(new LoginFileOpenCallback(this));
        loader.load();
    }

    /**
     * Builds one entry per option of the branch. For "VIP" the entry takes the option's icon as
     * its value and shows "label [icon]". For any other type it takes the tooltip and shows a
     * fixed internal-network caption followed by "[tooltip]".
     */
    final void loadBranchIps(String connectionType,String branchId)
    {
    	ArrayList<MenuItem> items=new ArrayList<MenuItem>();
        for(Option obj: app.getDataSource().findOptions(branchId))
		{
		  items.add(new MenuItem(obj.key,connectionType.equals("VIP")? obj.icon:obj.tooltip,String.format("%s [%s]",connectionType.equals("VIP")? obj.label:"شبکه داخلی",connectionType.equals("VIP")? obj.icon:obj.tooltip)));
		}
        
        // The first entry becomes the current selection before the user touches the spinner; with
        // no options, selectedIpId and selectedIp keep whatever they held before.
        if (items.size()>0)
        {
        	selectedIpId=items.get(0).code;
        	selectedIp=items.get(0).name;
        }
        
        branchIpAdapter.setItems(items);
        branchIpSpinner.setOnItemSelectedListener(new LoginDatabaseSpinnerListener(this,items));
    }

    final boolean isValidInput(String url)
    {
    	return AppHelper.isUrlReachable(url);
    }
    
    final void openMainActivity()
    {
    	// Stores the section found for the current branch id as the session, then finishes this
    	// screen so back does not return to it.
    	app.setSession(app.getDataSource().findSection(app.getBranchId()));

    	this.finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    
    /**
     * Offers exactly two connection types and takes the first as current, filling the address list
     * for it before the type spinner receives its items.
     */
    final void loadConnectionTypes(String branchId)
    {
    	ArrayList<MenuItem> items=new ArrayList<MenuItem>();
	    items.add(new MenuItem("VIP","اینترنت موبایل"));
	    items.add(new MenuItem("CIP","WIFI وای فای شرکت"));
	    connectionType=items.get(0).name;
	    this.loadBranchIps(connectionType, branchId);
        
	    connectionAdapter.setItems(items);
	    connectionSpinner.setOnItemSelectedListener(new LoginServerSpinnerListener(this,items,branchId));
    }
    
    /**
     * Finishes this screen and opens registration step 3 with the extra "Status" set to "Update".
     */
    final void openRegisterStep3()
    {
        this.finish();
        
        Intent intent = new Intent(this, FormRegisterStep3.class);
        intent.putExtra("Status", "Update");
        startActivity(intent);
    }

    
    /**
     * On the "VIP" branch of the check, the typed password goes to a login task whose callback
     * gets this activity. Otherwise it is compared with the password saved on the device, and a
     * mismatch does nothing and shows no message.
     */
    final void login()
    {
        if (connectionType=="VIP")
        {
	        LoginTask task = new LoginTask(this, passwordField.getText().toString());
		    task.setCallback(new LoginSessionCallback(this));
	        task.startLogin();
        }
        else
        {
        	ColumnInfo customer = AppHelper.loadCustomer(this);
            if (customer.password.equals(passwordField.getText().toString()))
            {
                // onCreate clears the fiscal year, so this reaches the main screen only if
                // something has set it again since; otherwise registration step 3 opens.
                if (app.getFiscalYear()!=null)
                    this.openMainActivity();
                else
                    this.openRegisterStep3();
            }
        }
    }

    
    final void loadBranches()
    {
    	// With exactly one branch, the spinner is hidden and a text showing "description
    	// [caption]" takes its place. The list below is still built, so the branch id and the
    	// dependent lists are set the same way.
    	if (app.getDataSource().size()==1)
    	{
    		this.branchSpinner.setVisibility(View.GONE);
    		this.branchText.setVisibility(View.VISIBLE);
    		String title = String.format("%s [%s]", app.getDataSource().get(0).description,app.getDataSource().get(0).caption);
    		this.branchText.setText(title);
    	}

    	ArrayList<MenuItem> items=new ArrayList<MenuItem>();
    	for(Section obj: app.getDataSource())
		{
		  items.add(new MenuItem(obj.title,String.format("%s [%s]", obj.description,obj.caption)));
		}
    	
    	// The first branch's name becomes the branch id and drives loadConnectionTypes; an empty
    	// data source leaves the branch id, the lists and the listener untouched.
    	if (items.size()>0)
    	{
    		app.setBranchId(items.get(0).name);
    		loadConnectionTypes(app.getBranchId());
            branchAdapter.setItems(items);
            branchSpinner.setOnItemSelectedListener(new LoginCompanySpinnerListener(this,items));
    	}    	
    }

    /**
     * Any exception while creating or starting the period loader is shown as a warning alert
     * carrying the exception's message.
     */
    final void connect()
    {
    	try
    	{
	        PeriodLoader loader = new PeriodLoader(this);
	        loader.setListener(new ServerListCallback(this,loader));
	        loader.load();
    	}
    	catch (Exception ex)
    	{
    		AlertHelper.show(this, ex.getMessage(), R.drawable.warning);
    	}
    }
    
    // Allows network access on the main thread.
    private void allowAllThreadPolicy()
    {
    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    	StrictMode.setThreadPolicy(policy);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        this.allowAllThreadPolicy();

        app = (ClassStaticDashboard)getApplication();

        // Font scale and year come from the customer record saved on the device, and the fiscal
        // year is cleared so login starts without one.
        ColumnInfo customer = AppHelper.loadCustomer(this);
        app.setFontScale(customer.fontScale);
        app.setYear(customer.year);
        
        app.setFiscalYear(null);
        
        AppHelper.applyFontScale(this);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int screenWidth = metrics.widthPixels;
    	int screenHeight = metrics.heightPixels;       
        
        // Width is stored as the larger dimension and height as the smaller, whatever the
        // orientation: a 1080x1920 portrait screen is stored as width 1920 and height 1080.
        app.setScreenWidth(Math.max(screenWidth, screenHeight));
        app.setScreenHeight(Math.min(screenWidth, screenHeight));
        
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setTypeface(app.getPrimaryTypeface());
        
        TextView lblPassword=(TextView)findViewById(R.id.lbl_Password);
        lblPassword.setTypeface(app.getPrimaryTypeface());

        TextView lblCustomerBranch=(TextView)findViewById(R.id.lbl_CustomerBranch);
        lblCustomerBranch.setTypeface(app.getPrimaryTypeface());

        // Looks up the same view that branchText gets below, so both names refer to one TextView.
        TextView lblCompanyName=(TextView)findViewById(R.id.txt_CustomerBranch);
        lblCompanyName.setTypeface(app.getPrimaryTypeface());

        TextView lblTypeConnection=(TextView)findViewById(R.id.lbl_TypeConnection);
        lblTypeConnection.setTypeface(app.getPrimaryTypeface());

        TextView lblCustomerBranchIP=(TextView)findViewById(R.id.lbl_CustomerBranchIP);
        lblCustomerBranchIP.setTypeface(app.getPrimaryTypeface());

        TextView lblDatabase=(TextView)findViewById(R.id.lbl_Database);
        lblDatabase.setTypeface(app.getPrimaryTypeface());

        branchText=(TextView)findViewById(R.id.txt_CustomerBranch);

        //btnSelectServer
        android.widget.Button btnSelectServer=(android.widget.Button)findViewById(R.id.btn_Connect);
        btnSelectServer.setTypeface(app.getPrimaryTypeface());
        btnSelectServer.setOnClickListener(new ConnectClickListener(this));
        
        passwordField=(EditText)findViewById(R.id.txt_Password);
        passwordField.setTypeface(app.getPrimaryTypeface());

        android.widget.Button btnSubmit=(android.widget.Button)findViewById(R.id.btn_Login);
        btnSubmit.setTypeface(app.getPrimaryTypeface());
        btnSubmit.setOnClickListener(new LoginClickListener(this));

        this.setupSpinners();

    }
    private TextView branchText;
    private EditText passwordField;
    private Spinner branchSpinner;
    private Spinner connectionSpinner;
    private Spinner branchIpSpinner;
    Spinner databaseSpinner;
    private SpinnerAdapter branchAdapter;
    private SpinnerAdapter connectionAdapter;
    private SpinnerAdapter branchIpAdapter;
    SpinnerAdapter databaseAdapter;
    ClassStaticDashboard app;
	/**
	 * Set by loadBranchIps from the first entry: selectedIp holds the entry's name and
	 * selectedIpId its code.
	 */
	String selectedIp;
	String selectedIpId;
    String connectionType;
}
