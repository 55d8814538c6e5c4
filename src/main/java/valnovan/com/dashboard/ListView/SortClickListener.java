/*
 * Header tap handler that builds the sort request and marks the tapped header with a sort icon.
 * Taps on columns whose sortable flag is false are ignored.
 */
package valnovan.com.dashboard.ListView;

import valnovan.com.dashboard.R;
import valnovan.com.dashboard.model.Column;

import android.view.View;
import android.widget.TextView;

class SortClickListener implements View.OnClickListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    SortClickListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public void onClick(View v) {


        Column column= (Column) v.getTag();

        if(!column.sortable)
            return;

        String labelText = String.valueOf(column.label);

        if(outerClass.sortColumn.length() ==0)
            outerClass.sortColumn = labelText;

        // Switching columns restarts at ASC. Trace: tap A sends "A ASC" and leaves DESC pending;
        // tap A again sends "A DESC"; then tap B sends "B ASC".
        if(!outerClass.sortColumn.equals(labelText))
            outerClass.sortOrder = "ASC";

        outerClass.sortColumn =  labelText ;

        outerClass.notifySortColumn(outerClass.sortColumn + " "+outerClass.sortOrder);
        outerClass.sortOrder = outerClass.sortOrder.equals("ASC") ? "DESC" : "ASC" ;

        // Clears the background of every TextView in the header, the filler cell included, before
        // the tapped one gets its icon.
        for(int index = 0; index < outerClass.headerLayout.getChildCount(); index++) {
            View child = outerClass.headerLayout.getChildAt(index);
            if ( child instanceof TextView) {
                child.setBackgroundResource(0);
            }
        }
        // sortOrder already holds the next click's order, so the icon shows the other one.
        ((TextView)v).setBackgroundResource( (outerClass.sortOrder.equals("DESC")) ? R.drawable.sort_asc : R.drawable.sort_desc);
    }
}
