/*
 * Handles the connect button on the login form. It points the application at the selected IP over
 * plain HTTP, then connects if that URL passes the form's check, or shows a network warning
 * otherwise.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final FormLogin owner;

    ConnectClickListener(FormLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The URL is stored before validation, so it stays set even when the check below fails.
        owner.app.setBranchServerUrl("http://"+ owner.selectedIp);
        if(owner.isValidInput(("http://"+ owner.selectedIp))){
            owner.connect();
        }
        else{
            AlertHelper.show(
                owner,
                    "خطا در ارتباط با شبکه\n"+"ارتباط شبکه دستگاه را کنترل نمایید.",
                    R.drawable.warning
            );
        }
    }
}
