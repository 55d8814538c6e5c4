package valnovan.com.dashboard;

import android.view.View;

class ShowDialogClickListener implements android.view.View.OnClickListener {
    final FormRegisterStep3 activity;

    ShowDialogClickListener(FormRegisterStep3 activity) {
        this.activity = activity;
    }

    /**
     * Starts SettingsDownloader. LoginRedirectCallback opens FormLogin only if that load reports
     * success.
     */
    @Override
    public void onClick(View v) {
        SettingsDownloader sl = new SettingsDownloader(this.activity);
        sl.setListener(new LoginRedirectCallback(this));
        sl.start();
    }

}
