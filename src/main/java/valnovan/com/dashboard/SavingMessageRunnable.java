/*
 * Switches the downloader's wait dialog to a fixed saving message; WaitDialog.setMessage applies
 * it on the UI thread.
 */
package valnovan.com.dashboard;

class SavingMessageRunnable implements Runnable
{
    final SettingsDownloader owner;

    SavingMessageRunnable(SettingsDownloader downloader)
    {
        super();
        owner = downloader;
    }

    @Override
    public void run() {
        owner.waitDialog.setMessage("در حال ذخیره سازی فایل تنظیمات ...");
    }
}
