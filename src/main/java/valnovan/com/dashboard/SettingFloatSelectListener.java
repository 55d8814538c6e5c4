/*
 * Saves the font scale chosen in a FormSetting spinner. The item's value string is parsed to a
 * float, set on the application, copied into appConfig, saved, and applied at once.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SettingFloatSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

	final FormSetting activity;
    private final ArrayList list;

    SettingFloatSelectListener(FormSetting activity, ArrayList arraylist) {
        this.activity = activity;
        list = arraylist;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections made before FormSetting sets initialized change nothing.
        if (this.activity.initialized) {
            // A value such as "1.2" becomes 1.2f; non-numeric text throws NumberFormatException.
            this.activity.app.setFontScale(Float.parseFloat(((MenuItem) list.get(position)).value));
            this.activity.appConfig.fontScale = this.activity.app.getFontScale();
            AppHelper.saveCustomer(this.activity, this.activity.appConfig);
            AppHelper.applyFontScale(this.activity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

}
