/*
 * Single-method callback; both pickers close themselves before calling it.
 */
package valnovan.com.dashboard.search;

/**
 * Receives the item picked from a ListDialog or a ReportListAdapter menu: the item's code, its
 * name and its title.
 */
public interface SelectionCallback {
    void onSelected(String code, String name, String title);
}
