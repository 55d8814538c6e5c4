/*
 * Asks for more rows as the list nears its end: onScrollStateChanged ignores every state, and
 * onScroll calls notifyTaking with the total item count once fewer than 15 unseen items remain.
 */
package valnovan.com.dashboard.ListView;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    ScrollListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    //------------------------------------------------------------------//

    @Override
    public void onScroll(AbsListView view, int fvItem, int vItemCount, int tItemCount) {

        // Example: first visible 80, 10 visible and 100 total give 105 > 100, so it fires; at
        // first visible 70 the sum is 95 and it does not. It fires on every scroll callback in
        // that range, and any exception from the listener is swallowed.
        if ((fvItem + vItemCount + 15) > tItemCount) {
            try{
                outerClass.notifyTaking(tItemCount);
            }catch(Exception ex){

            }
        }
    }
}
