/*
 * Receives the operator picked for a numeric row and puts its id in the operator button's tag and
 * its text in the label.
 */
package valnovan.com.dashboard.search;

import android.widget.Button;

class NumericOperationCallback implements SelectionCallback {
    final NumericOperationListener parentListener;
    private final Button operatorButton;

    NumericOperationCallback(NumericOperationListener numericoperationlistener, Button button)
    {
        parentListener = numericoperationlistener;
        operatorButton = button;
    }

    @Override
    public void onSelected(String id, String text, String extra)
    {
        // collectResults parses this tag with Integer.parseInt, so the id must be an integer
        // string.
        operatorButton.setTag(id);
        operatorButton.setText(text);
    }
}
