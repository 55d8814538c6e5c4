/*
 * Saves the year chosen in a FormSetting spinner. The item's value is parsed as an int, set on the
 * application, copied into appConfig and saved, and then the font scale is applied again.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SettingIntSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

	final FormSetting activity;
    private final ArrayList list;

    SettingIntSelectListener(FormSetting activity, ArrayList arraylist) {
        this.activity = activity;
        list = arraylist;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored until FormSetting sets initialized.
        if (this.activity.initialized) {
            // Decimal or non-numeric text throws NumberFormatException.
            this.activity.app.setYear(Integer.parseInt(((MenuItem) list.get(position)).value));
            this.activity.appConfig.year = this.activity.app.getYear();
            AppHelper.saveCustomer(this.activity, this.activity.appConfig);
            AppHelper.applyFontScale(this.activity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

}
