/*
 * Callback FilterListView fires with the row position of a plain tap.
 */
package valnovan.com.dashboard.ListView;

public interface HoverRowListener {
    void onHoverRow(int row);
}
