/*
 * Dismisses the search dialog through Dialog.cancel when the Cancel button is pressed, without
 * notifying any apply listener.
 */
package valnovan.com.dashboard.search;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final SearchDialog searchDialog;

    CancelButtonListener(SearchDialog searchdialog)
    {
        searchDialog = searchdialog;
    }

    @Override
    public void onClick(View view)
    {
        searchDialog.dialog.cancel();
    }
}
