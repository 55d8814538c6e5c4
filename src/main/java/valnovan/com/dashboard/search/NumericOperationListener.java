/*
 * Shows the operator list dialog when a numeric row's operator button is clicked. A
 * NumericOperationCallback is attached so the pick updates that same button.
 */
package valnovan.com.dashboard.search;

import valnovan.com.dashboard.model.Operator;

import android.view.View;
import android.widget.Button;

class NumericOperationListener implements android.view.View.OnClickListener {
    final SearchDialog searchDialog;
    private final Button operatorButton;

    NumericOperationListener(SearchDialog searchdialog, Button button)
    {
        searchDialog = searchdialog;
        operatorButton = button;
    }

    @Override
    public void onClick(View view)
    {
        Operator operator=new Operator();
        // A fresh Operator model and ListDialog are made on each click, on the search dialog's
        // activity.
        ListDialog l=new ListDialog (searchDialog.act,operator.operators,"لیست عملیات",true);
        l.setCallback(new NumericOperationCallback(this, operatorButton));
        l.show();
    }
}
