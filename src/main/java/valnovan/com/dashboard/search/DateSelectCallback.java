/*
 * Writes a date chosen in the picker onto the row's date button. The tag keeps the raw date string
 * that collectResults reads, and the text displays it.
 */
package valnovan.com.dashboard.search;

import valnovan.com.DateSelectListener;

import android.widget.Button;

class DateSelectCallback implements DateSelectListener {
    final SearchDialog searchDialog;
    private final Button dateButton;

    DateSelectCallback(SearchDialog searchdialog, Button button)
    {
        searchDialog = searchdialog;
        dateButton = button;
    }

    @Override
    public void onDateSelected(String date, int year, int month, int day)
    {
        String label;
        // An empty date clears the choice: the button shows a fixed prompt label, and the empty
        // tag makes collectResults skip this row.
        if(date.length() == 0)
            label = "\u062A\u0627\u0631\u06CC\u062E \u0631\u0627 \u0627\u0646\u0640\u062A\u0640\u062E\u0627\u0628 \u0646\u0645\u0627\u06CC\u06CC\u062F";
        else
        {
            label = date;
        }
        dateButton.setText(label);
        dateButton.setTag(date);
    }
}
