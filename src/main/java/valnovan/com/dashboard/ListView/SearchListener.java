/*
 * Callback receiving the search field's text when the filter button is tapped.
 */
package valnovan.com.dashboard.ListView;

public interface SearchListener {
    void onSearch(String searchText);
}
