/*
 * Builds a popup for changing the stored user's password. The popup has no title bar and a
 * transparent window background, and every label, field and button uses the application's primary
 * typeface. The cancel, close and save buttons each get a listener holding this object.
 * CancelClickListener reaches the package-visible dialog field to cancel it. submit shows a wait
 * dialog and then runs validation and the server call on the same thread. Every outcome dismisses
 * the wait dialog and shows an alert.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.report.DashboardWebService;
import valnovan.com.dashboard.report.ReportResult;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class ChangePasswordDialog {
	/**
	 * Package-visible so that CancelClickListener can call cancel on it directly.
	 */
	Dialog dialog;
	/**
	 * A new one is created on each submit, and every branch of validateAndChange dismisses it.
	 */
	private WaitDialog 			progressDialog;
	private Activity 			activity;
	private ClassStaticDashboard 	app;
	private View 					view;
	private EditText 				oldPasswordField;
	private EditText 				passwordField;
	private EditText 				confirmPasswordField;
    public ChangePasswordDialog(Activity activity){
        this.activity = activity;
        // The cast requires the application class to be ClassStaticDashboard; any other type
        // throws ClassCastException here.
        app = (ClassStaticDashboard) activity.getApplication();

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = activity.getLayoutInflater();
		view = inflater.inflate(R.layout.popup_change_password_layout, null);
		dialog.setContentView(view);
		// A transparent window background lets the inflated layout's own background define the
		// popup's visible shape.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
        TextView txt_title 				= (TextView) view.findViewById(R.id.txt_title);
        txt_title.setTypeface(app.getPrimaryTypeface());
        txt_title.setText("تغییر رمز عبور کاربر");
        // Looked up through the dialog instead of view; both find it because view is the dialog's
        // content.
        ImageButton btnClose 		= (ImageButton) dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ChangePasswordCloseListener(this));
        // One local variable is reused for all three labels, since only their typeface is set.
        TextView lbl_Status 			= (TextView) view.findViewById(R.id.lbl_OldPassword);
		lbl_Status.setTypeface(app.getPrimaryTypeface());
        lbl_Status 			= (TextView) view.findViewById(R.id.lbl_Password);
        lbl_Status.setTypeface(app.getPrimaryTypeface());
        lbl_Status 			= (TextView) view.findViewById(R.id.lbl_ConfirmPassword);
        lbl_Status.setTypeface(app.getPrimaryTypeface());

		// The three fields are styled here and looked up again below to keep references for
		// validation.
		EditText txt_Status 			= (EditText) view.findViewById(R.id.txt_OldPassword);
		txt_Status.setTypeface(app.getPrimaryTypeface());
		txt_Status 			= (EditText) view.findViewById(R.id.txt_Password);
		txt_Status.setTypeface(app.getPrimaryTypeface());
		txt_Status 			= (EditText) view.findViewById(R.id.txt_ConfirmPassword);
		txt_Status.setTypeface(app.getPrimaryTypeface());

        oldPasswordField = (EditText) view.findViewById(R.id.txt_OldPassword);
        passwordField = (EditText) view.findViewById(R.id.txt_Password);
        confirmPasswordField = (EditText) view.findViewById(R.id.txt_ConfirmPassword);
        Button btnCancel			= (Button) 			view.findViewById(R.id.button_Cancel);
		btnCancel.setTypeface(app.getPrimaryTypeface());
        btnCancel.setOnClickListener(new CancelClickListener(this));
        Button btnSave 			= (Button) 			view.findViewById(R.id.button_Save);
		btnSave.setTypeface(app.getPrimaryTypeface());
        btnSave.setOnClickListener(new SaveClickListener(this));

	}
    /**
     * The wait dialog must exist before validateAndChange runs, because every path there calls
     * progressDialog.dismiss(). Calling validateAndChange without this would hit a null field.
     */
    final void submit() {
    	progressDialog 							= 		new WaitDialog(activity);
		progressDialog.setTitle("تغییر رمز عبور کاربری");
		progressDialog.setMessage("در حال تغییر رمز عبور کاربر ...");
		progressDialog.show();

		validateAndChange();
    }
    /**
     * Checks run in this order: the old password must equal the stored one, the new one must be at
     * least 3 characters, and confirmation must match; only then is the server called. For
     * example, a new password "ab" is rejected at the length check before the confirmation is ever
     * compared.
     */
    private void validateAndChange() {
		try{
			ColumnInfo user = AppHelper.loadCustomer(activity);
			if(user.password.equals(oldPasswordField.getText().toString())){
				if(passwordField.getText().toString().length()>=3){
					if(passwordField.getText().toString().equals(confirmPasswordField.getText().toString())){
						// The call returns a ReportResult directly, so the wait dialog stays up
						// until it completes.
						ReportResult reportResult = DashboardWebService.changePassword(activity,user.managerDeviceId,passwordField.getText().toString());
						if(reportResult.success){
							// The local record changes only after the server reports success, so a
							// failed or rejected call leaves the stored password as it was.
							user.password = passwordField.getText().toString();
							AppHelper.saveCustomer(activity,user);
							progressDialog.dismiss();
							dialog.cancel();
							AlertHelper.show(activity,"رمز عبور با موفقیت تغییر یافت.",R.drawable.info);
						}
						else{
							progressDialog.dismiss();
							AlertHelper.show(activity,reportResult.messages.getText(),R.drawable.warning);
						}
					}
					else{
						progressDialog.dismiss();
						AlertHelper.show(activity,"رمز عبور با تکرار رمز عبور یکسان نیست.",R.drawable.warning);
					}
				}
				else{
					progressDialog.dismiss();
					AlertHelper.show(activity,"رمز عبور جدید حداقل باید 3 کارکتر باشد.",R.drawable.warning);
				}
			}
			else{
				progressDialog.dismiss();
				AlertHelper.show(activity,"رمز عبور قبلی صحیح نمی باشد.",R.drawable.warning);
			}
		}
		catch(Exception ex){
			progressDialog.dismiss();
			AlertHelper.show(activity,"خطا در برقراری ارتباط با سرور",R.drawable.warning);
		}
	}
    /**
     * The constructor only builds the dialog; nothing appears until this is called.
     */
    public void show(){
        dialog.show();
    }
}
