/*
 * Opens the row's own date picker when its date button is clicked, passing DatePicker.show the
 * button's tag, which DateSelectCallback keeps as the last chosen date string.
 */
package valnovan.com.dashboard.search;

import valnovan.com.DatePicker;

import android.view.View;
import android.widget.Button;

class DatePickerClickListener implements android.view.View.OnClickListener {
    final SearchDialog searchDialog;
    private final DatePicker picker;

    DatePickerClickListener(SearchDialog searchdialog, DatePicker datepicker)
    {
        searchDialog = searchdialog;
        picker = datepicker;
    }

    @Override
    public void onClick(View view)
    {
        picker.show(((Button)view).getTag().toString());
    }
}
