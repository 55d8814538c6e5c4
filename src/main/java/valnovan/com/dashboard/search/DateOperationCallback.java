/*
 * Receives the operator picked in a date row's list dialog and stores its id in the operator
 * button's tag and its text as the label.
 */
package valnovan.com.dashboard.search;

import android.widget.Button;

class DateOperationCallback implements SelectionCallback {
    final DateOperationListener parentListener;
    private final Button operatorButton;

    DateOperationCallback(DateOperationListener dateoperationlistener, Button button)
    {
        parentListener = dateoperationlistener;
        operatorButton = button;
    }

    @Override
    public void onSelected(String id, String text, String extra)
    {
        // collectResults later parses this id tag into cell.type, so the id must be an integer
        // string.
        operatorButton.setTag(id);
        operatorButton.setText(text);
    }
}
