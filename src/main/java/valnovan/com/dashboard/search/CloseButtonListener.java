/*
 * Handles the close image button exactly like Cancel: it cancels the shared search dialog and
 * reports nothing to the apply listener.
 */
package valnovan.com.dashboard.search;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final SearchDialog searchDialog;

    CloseButtonListener(SearchDialog searchdialog)
    {
        searchDialog = searchdialog;
    }

    @Override
    public void onClick(View view)
    {
        searchDialog.dialog.cancel();
    }
}
