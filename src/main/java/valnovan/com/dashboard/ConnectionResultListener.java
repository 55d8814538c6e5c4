package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

class ConnectionResultListener implements StatusCallback {
    final MainActivity activity;

    ConnectionResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean status) {

        // On success with a non-empty data source, the first entry's title becomes the branch id
        // before checkLoginAndStart. An empty source goes straight to checkLoginAndStart, and
        // false only shows an alert.
        if (status) {
            // ---------------------------مدیریت کاربران------------------------------------
            if (activity.app.getDataSource().size() != 0) {
                activity.app.setBranchServerUrl(System.getProperty("dashboard.server", "http://192.168.236.99"));
                activity.app.setFiscalYear("94");
                activity.app.setBranchId(activity.app.getDataSource().get(0).title);
                // This must follow setBranchId, since findSection receives getBranchId().
                activity.app.setSession(activity.app.getDataSource().findSection(activity.app.getBranchId()));
            }
            // ---------------------------مدیریت کاربران------------------------------------

            activity.checkLoginAndStart();
        } else {
            AlertHelper.show(activity, "خطا در باز کردن فایل تنظیمات", R.drawable.warning);
        }
    }
}
