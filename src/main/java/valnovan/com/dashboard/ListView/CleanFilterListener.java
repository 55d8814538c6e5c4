/*
 * Callback that FilterListView invokes when the user clears the search text.
 */
package valnovan.com.dashboard.ListView;

public interface CleanFilterListener {
    void onCleanFilter();
}
