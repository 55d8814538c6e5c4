/*
 * Callback receiving the list's total item count when scrolling nears the end.
 */
package valnovan.com.dashboard.ListView;

public interface TakingListener {
    void onTaking(int totalCount);
}
