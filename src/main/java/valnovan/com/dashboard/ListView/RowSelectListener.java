/*
 * Callback FilterListView fires with the row position of a long press.
 */
package valnovan.com.dashboard.ListView;

public interface RowSelectListener {
    void onRowSelected(int row);
}
