/*
 * Applies the search: the dialog is cancelled first, then notifyListener calls onApply on the
 * registered SearchApplyListener, if any.
 */
package valnovan.com.dashboard.search;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchDialog searchDialog;

    SearchButtonListener(SearchDialog searchdialog)
    {
        searchDialog = searchdialog;
    }

    @Override
    public void onClick(View view)
    {
        searchDialog.dialog.cancel();
        searchDialog.notifyListener();
    }
}
