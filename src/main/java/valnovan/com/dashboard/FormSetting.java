/*
 * Settings screen where the user picks a fiscal year and a text scale from two spinners. onCreate
 * applies the font scale and hides one section when MainActivity.firstLaunch is set. It then runs
 * init, which loads the stored customer record and builds both spinners and the back button. The
 * back key finishes this screen and starts MainActivity afresh.
 */
package valnovan.com.dashboard;

import valnovan.com.DateHelper;
import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.ColumnInfo;
import valnovan.com.dashboard.search.MenuItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class FormSetting extends Activity {
	ClassStaticDashboard	app;
	ColumnInfo						appConfig;
	/**
	 * False while init builds the spinners, including their setSelection calls, and true once
	 * setup ends.
	 */
	boolean							initialized	= false;

	private void setupBackButton() {
		((ImageView)findViewById(R.id.btnBack)).setOnClickListener(new BackButtonListener(this));
	}

	final void goToMain() {
		// finish only marks this activity to close, so the new MainActivity can still be started
		// from this context.
		finish();
		startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
	}

	private void init() {
		// Reset first, so a repeated init also counts as setup until it finishes.
		initialized = false;
		((TextView)findViewById(R.id.txt_title)).setTypeface(app.getPrimaryTypeface());
		appConfig = AppHelper.loadCustomer(this);
		setupYearSpinner();
		setupFontScaleSpinner();
		setupBackButton();
		initialized = true;
	}

	private void setupYearSpinner() {
		((TextView)findViewById(R.id.lbl_year)).setTypeface(app.getPrimaryTypeface());
		((TextView)findViewById(R.id.lbl_title_1)).setTypeface(app.getPrimaryTypeface());
		Spinner cmb = (Spinner)findViewById(R.id.cmb_Year);
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		DateHelper dt = new DateHelper();
		// The loop adds eleven entries, from the current year minus ten up to the current year, so
		// position k holds current-10+k. The selection below maps the stored year Y (appConfig.year) to
		// 10-(current-Y). For example, current 1402 and Y 1400 give position 8. Y must lie inside
		// that window.
		for (int i = dt.getCurrentYear() - 10; i <= dt.getCurrentYear(); i++) {
			items.add(new MenuItem(String.valueOf(i), String.valueOf(i)));
		}
		SpinnerAdapter adapter = new SpinnerAdapter(this, items, false);
		cmb.setAdapter(adapter);
		cmb.setOnItemSelectedListener(new SettingIntSelectListener(this, items));
		// the list holds the last ten years up to the current one; the stored year picks the entry
		cmb.setSelection(10 - (dt.getCurrentYear() - appConfig.year));
	}

	private void setupFontScaleSpinner() {
		((TextView)findViewById(R.id.lbl_FontScale)).setTypeface(app.getPrimaryTypeface());
		((TextView)findViewById(R.id.lbl_title_2)).setTypeface(app.getPrimaryTypeface());
		Spinner cmb = (Spinner)findViewById(R.id.cmb_FontScale);
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		// Each item carries the scale as its key text, for example "0.7" from 0.7f, and a label as
		// its display text. SettingFloatSelectListener gets the same list.
		items.add(new MenuItem(String.valueOf(0.7f),"خیلی کوچک"));
		items.add(new MenuItem(String.valueOf(0.85f),"کوچک"));
		items.add(new MenuItem(String.valueOf(1.0f),"نرمال"));
		items.add(new MenuItem(String.valueOf(1.15f),"بزرگ"));
		items.add(new MenuItem(String.valueOf(1.3f),"خیلی بزرگ"));
		SpinnerAdapter adapter = new SpinnerAdapter(this, items, false);
		cmb.setAdapter(adapter);
		cmb.setOnItemSelectedListener(new SettingFloatSelectListener(this, items));
		// Each test compares floats exactly, so a stored scale such as 0.8 matches none and no
		// selection is set. The five values differ, so at most one test is true. The literal 1 is
		// widened to 1.0f.
		if(app.getFontScale()==.7f){
			cmb.setSelection(0);
		}
		if(app.getFontScale()==.85f){
			cmb.setSelection(1);
		}
		if(app.getFontScale()==1){
			cmb.setSelection(2);
		}
		if(app.getFontScale()==1.15f){
			cmb.setSelection(3);
		}
		if(app.getFontScale()==1.3f){
			cmb.setSelection(4);
		}
	}

	@Override
	public void onBackPressed() {
		goToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.applyFontScale(this);
		setContentView(R.layout.activity_setting);
		app = (ClassStaticDashboard) this.getApplication();
		// The flag is static on MainActivity, so its value comes from the main screen's state at
		// the moment this screen is created.
		if (MainActivity.firstLaunch) {
			((LinearLayout)this.findViewById(R.id.LinearLayout_1)).setVisibility(View.GONE);
		}
		init();
	}
}
