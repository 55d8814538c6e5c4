/*
 * Closes the FormCompanyInfo activity that owns it whenever the attached view is clicked.
 */
package valnovan.com.dashboard;

import android.view.View;

class CompanyInfoCloseListener implements View.OnClickListener {
    final FormCompanyInfo owner;

    CompanyInfoCloseListener(FormCompanyInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
