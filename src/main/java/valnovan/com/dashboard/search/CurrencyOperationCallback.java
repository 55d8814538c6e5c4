/*
 * Receives the operator picked in a currency row's list dialog and writes it back onto that row's
 * operator button.
 */
package valnovan.com.dashboard.search;

import android.widget.Button;

class CurrencyOperationCallback implements SelectionCallback {
    final CurrencyOperationListener parentListener;
    private final Button operatorButton;

    CurrencyOperationCallback(CurrencyOperationListener currencyoperationlistener, Button button)
    {
        parentListener = currencyoperationlistener;
        operatorButton = button;
    }

    @Override
    public void onSelected(String id, String text, String extra)
    {
        // The id goes into the tag, where collectResults parses it as the cell's type; the text
        // only labels the button.
        operatorButton.setTag(id);
        operatorButton.setText(text);
    }
}
