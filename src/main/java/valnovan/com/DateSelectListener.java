/*
 * One call per pick, made only after DatePicker has dismissed its dialog.
 */
package valnovan.com;

/**
 * Told when a date is picked in a DatePicker: the date as "yyyy/MM/dd" in the Persian calendar
 * and its parts. A cleared pick gives an empty date and zero parts.
 */
public interface DateSelectListener {
    void onDateSelected(String date, int year, int month, int day);
}
