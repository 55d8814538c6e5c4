package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.model.ConfigStorage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

//--به کمک این کلاس صفحه شروع را نشان میدهیم

public class SplashScreen extends Activity {
    private Thread _splashThread;
    private ClassStaticDashboard application;
    private ColumnInfo customer;
    /**
     * Chooses the next screen. When MainActivity.firstLaunch is set it always goes to FormSetting.
     * Otherwise customer.registerStep picks the registration step reached so far.
     */
    public void navigateNext()
    {
        Intent next = new Intent();

        if (MainActivity.firstLaunch)
        {
            next.setClass(this, FormSetting.class);
        }
        else {
            // 0 and any unknown value restart at step 1. 2 opens FormRegisterStep3 with Status
            // "Register". 3 opens FormLogin only when ConfigStorage.exists() is true, and
            // otherwise falls back to step 3.
            switch (customer.registerStep) {
                case 0:
                    next.setClass(this, FormRegisterStep1.class);
                    break;
                case 1:
                    next.setClass(this, FormRegisterStep2.class);
                    break;
                case 2:
                    next.setClass(this, FormRegisterStep3.class);
                    next.putExtra("Status", "Register");
                    break;
                case 3:
                    if (ConfigStorage.exists())
                    {
                        next.setClass(this, FormLogin.class);
                    } else {
                        next.setClass(this, FormRegisterStep3.class);
                        next.putExtra("Status", "Register");
                    }
                    break;
                default:
                    next.setClass(this, FormRegisterStep1.class);
                    break;
            }
        }
        this.startActivity(next);
    }

    //-----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        DisplayMetrics metrics;

        application = (ClassStaticDashboard)this.getApplication();
        // customer stays null until this line, so navigateNext must not run before onCreate has
        // got this far.
        customer = AppHelper.loadCustomer(this);
        application.setFontScale(customer.fontScale);
        application.setYear(customer.year);
        AppHelper.applyFontScale(SplashScreen.this);
        // set screen size
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The longer side is stored as screen width and the shorter one through setScreenHeight. A
        // 1080x1920 portrait display gives 1920 and 1080, and a landscape one gives the same pair.
        application.setScreenWidth(width > height ? width : height);
        application.setScreenHeight(width < height ? width : height);
        application.setPrimaryTypeface(Typeface.createFromAsset(getAssets(), "CSS/fonts/yekan.ttf"));
        application.setSecondaryTypeface(Typeface.createFromAsset(getAssets(), "CSS/fonts/AFSANEH.ttf"));
        application.setTertiaryTypeface(Typeface.createFromAsset(getAssets(), "CSS/fonts/bzar.ttf"));
        ((TextView)findViewById(R.id.txt_desc)).setTypeface(application.getTertiaryTypeface());

         ((TextView)findViewById(R.id.txt_version)).setTypeface(application.getPrimaryTypeface());
        if (MainActivity.reportsReady)
            ((TextView)findViewById(R.id.txt_version)).setText("نسخه ساخت آزمایشی");
        // thread for displaying the SplashScreen
        _splashThread = new SplashThread(this);
        _splashThread.start();
    }
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            // notifyAll needs the monitor of _splashThread, hence the synchronized block. A touch
            // only wakes threads waiting on it, and returning true consumes every touch event.
            synchronized (_splashThread) {
                _splashThread.notifyAll();
            }
        }
        return true;
    }
}
