package valnovan.com.dashboard;

class UpdateViewRunnable implements Runnable {

    final FormRegisterStep3 activity;

    UpdateViewRunnable(FormRegisterStep3 activity) {
        this.activity = activity;
    }

    /**
     * With config.isActive, status "Register" shows activeMessage and any other status shows
     * reportsMessage, and the check button is enabled. Otherwise successMessage shows and the
     * button is disabled.
     */
    @Override
    public void run() {
        this.activity.loadRegisterStatus();
        this.activity.animateWait.start();
        if (this.activity.config.isActive) {
            this.activity.messageLabel.setText(
                    this.activity.status.equals("Register") ? this.activity.activeMessage : this.activity.reportsMessage);
            this.activity.checkRegisterStatus.setEnabled(true);
        } else {
            this.activity.messageLabel.setText(this.activity.successMessage);
            this.activity.checkRegisterStatus.setEnabled(false);
        }
    }

}
