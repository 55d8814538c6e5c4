/*
 * Receives the operator picked for a string row and stores its id as the operator button's tag and
 * its text as the label.
 */
package valnovan.com.dashboard.search;

import android.widget.Button;

class OperationCallback implements SelectionCallback {
    final OperationButtonListener parentListener;
    private final Button operatorButton;

    OperationCallback(OperationButtonListener operationbuttonlistener, Button button)
    {
        parentListener = operationbuttonlistener;
        operatorButton = button;
    }

    @Override
    public void onSelected(String id, String text, String extra)
    {
        // collectResults turns this tag into cell.type with Integer.parseInt.
        operatorButton.setTag(id);
        operatorButton.setText(text);
    }
}
