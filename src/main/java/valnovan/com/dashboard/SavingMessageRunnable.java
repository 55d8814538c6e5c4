package valnovan.com.dashboard;

/**
 * Posted to the UI thread to change the wait dialog text before saving starts.
 */
class SavingMessageRunnable implements Runnable
{
    final SettingsLoader2 owner;

    SavingMessageRunnable(SettingsLoader2 loader2)
    {
        super();
        owner = loader2;
    }

    @Override
    public void run() {
        owner.waitDialog.setMessage("در حال ذخیره سازی فایل تنظیمات ...");
    }
}
