/*
 * After the settings file opens, loads branches only if the application's data source has entries.
 * A failed open shows a warning alert instead.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

class LoginFileOpenCallback implements StatusCallback {
    final FormLogin owner;

    LoginFileOpenCallback(FormLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean result) {
        if (result) {
            // An empty data source after a successful open does nothing and shows no alert.
            if(owner.app.getDataSource().size()!=0){
                owner.loadBranches();
            }
        } else {
            AlertHelper.show(owner, "خطا در باز کردن فایل تنظیمات", R.drawable.warning);
        }
    }
}
