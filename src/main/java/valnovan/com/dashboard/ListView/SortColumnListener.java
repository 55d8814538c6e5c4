/*
 * Callback receiving a column label and ASC or DESC, separated by a space.
 */
package valnovan.com.dashboard.ListView;

public interface SortColumnListener {
    void onSortColumn(String selectedColumn);
}
