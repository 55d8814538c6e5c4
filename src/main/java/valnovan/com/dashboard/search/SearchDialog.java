/*
 * Builds a popup search form from a CellList and gathers the conditions the user enters. The
 * constructor inflates one row per visible cell and picks the layout by the cell's size. Each row
 * view is tagged with its Cell, so collectResults can walk the container's children back to the
 * cells. Operator buttons, date pickers and list dialogs store their choices in view tags, and
 * collectResults parses them. Pressing Search cancels the dialog and fires the SearchApplyListener
 * set through setListener.
 */
package valnovan.com.dashboard.search;

import valnovan.com.DatePicker;
import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.R;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.CellList;
import valnovan.com.dashboard.model.ColumnType;
import valnovan.com.dashboard.model.Operator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class SearchDialog {


    /**
     * Source of the shared primary typeface applied to every text view, button and radio button in
     * the form.
     */
    private ClassStaticDashboard application;

    /**
     * Package-visible so the operator listeners can open their list dialogs on the same activity.
     */
    Activity act;
    /**
     * Package-visible so the Search, Cancel and Close listeners can cancel it.
     */
    Dialog dialog;
    /**
     * The cells the form was built from; collectResults also appends the hidden entries of this
     * list to its results.
     */
    private CellList cellsDefinition;
    /**
     * Holds the rows added by the constructor, in cell order; collectResults casts every child's
     * tag to Cell, so it must contain only those rows.
     */
    private LinearLayout containerSearchLayout;
    /**
     * Null until setListener is called; while it is null, notifyListener does nothing.
     */
    private SearchApplyListener listener;

    public SearchDialog(final Activity context,String title,CellList cells) {
        act=context;

        application = (ClassStaticDashboard) context.getApplication();

        cellsDefinition=cells;

        dialog = new Dialog(context);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_search_layout);

        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels the dialog the same way the Cancel button does.
        dialog.setCancelable(true);

        // Resize mode shrinks the window when the soft keyboard opens, so lower input rows stay
        // reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setTypeface(application.getPrimaryTypeface());
        txt_title.setText(title);
        Button mainButton = (Button) dialog.findViewById(R.id.button_Search);
        mainButton.setTypeface(application.getPrimaryTypeface());
        mainButton.setOnClickListener(new SearchButtonListener(this));
        ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(new CloseButtonListener(this));
        // mainButton is reused for the Cancel button, since the Search button already has its
        // listener.
        mainButton = (Button) dialog.findViewById(R.id.button_Cancel);
        mainButton.setTypeface(application.getPrimaryTypeface());
        mainButton.setOnClickListener(new CancelButtonListener(this));

        containerSearchLayout = (LinearLayout)dialog.findViewById(R.id.LinearLayout_Contain_Search);

        // Hidden cells get no row, and a visible cell whose size matches none of the five types
        // gets no row either, so such a cell never appears in collectResults' output.
        for (Cell cell: cellsDefinition)
        {
            if (!cell.hidden)
            {
                // size selects the column type here, while type holds the operator code shown on
                // the operator button.
                if (cell.size==ColumnType.STRING)
                    addStringRow(cell);
                else if (cell.size==ColumnType.DATE)
                    addDateRow(cell);
                else if (cell.size==ColumnType.CURRENCY)
                    addCurrencyRow(cell);
                else if (cell.size==ColumnType.NUMERIC)
                    addNumericRow(cell);
                else if (cell.size==ColumnType.CHECKBOX)
                    addCheckboxRow(cell);
            }

        }

    }

    /**
     * Checkbox rows offer three radio buttons with no operator button. collectResults treats the
     * Intermediate choice as "no condition".
     */
    private void addCheckboxRow(Cell cell) {

        View rowView= act.getLayoutInflater().inflate(R.layout.popup_search_checkbox_layout, null);
        rowView.setTag(cell);
        TextView headerText = (TextView) rowView.findViewById(R.id.TextHeader);
        headerText.setTypeface(application.getPrimaryTypeface());

        String header=cell.name+" : ";

        headerText.setText( header);

        RadioButton radioButton=(RadioButton)rowView.findViewById(R.id.DataValue_Intermediate);
        radioButton.setTypeface(application.getPrimaryTypeface());
        radioButton=(RadioButton)rowView.findViewById(R.id.DataValue_True);
        radioButton.setTypeface(application.getPrimaryTypeface());
        radioButton=(RadioButton)rowView.findViewById(R.id.DataValue_False);
        radioButton.setTypeface(application.getPrimaryTypeface());

        containerSearchLayout.addView(rowView);

    }

    private void addStringRow(Cell cell) {
        View rowView= act.getLayoutInflater().inflate(R.layout.popup_search_string_layout, null);
        rowView.setTag(cell);
        TextView headerText = (TextView) rowView.findViewById(R.id.TextHeader);
        headerText.setTypeface(application.getPrimaryTypeface());

        String header=cell.name+" : ";

        headerText.setText( header);

        // The tag starts as the cell's current operator code and the text as its symbol.
        // OperationCallback replaces both when the user picks another operator.
        Button operatorButton=(Button)rowView.findViewById(R.id.Button_Operation);
        operatorButton.setTypeface(application.getPrimaryTypeface());
        operatorButton.setTag(cell.type);
        operatorButton.setText( Operator.symbolOf(cell.type));
        // When selected is false the button is hidden, and collectResults keeps cell.type
        // unchanged.
        operatorButton.setVisibility( cell.selected ? View.VISIBLE : View.GONE);
        operatorButton.setOnClickListener(new OperationButtonListener(this, operatorButton));


        EditText editValue=(EditText)rowView.findViewById(R.id.DataValue);
        editValue.setTypeface(application.getPrimaryTypeface());


        containerSearchLayout.addView(rowView);
    }

    private void addDateRow(Cell cell) {
        View rowView= act.getLayoutInflater().inflate(R.layout.popup_search_date_layout, null);
        rowView.setTag(cell);
        TextView headerText = (TextView) rowView.findViewById(R.id.TextHeader);
        headerText.setTypeface(application.getPrimaryTypeface());

        String header=cell.name+" : ";

        headerText.setText( header);

        // Same operator setup as string rows, but the picks go through DateOperationListener.
        Button operatorButton=(Button)rowView.findViewById(R.id.Button_Operation);
        operatorButton.setTypeface(application.getPrimaryTypeface());
        operatorButton.setTag(cell.type);
        operatorButton.setText(Operator.symbolOf(cell.type));
        operatorButton.setVisibility( cell.selected ? View.VISIBLE : View.GONE);
        operatorButton.setOnClickListener(new DateOperationListener(this, operatorButton));

        // The date value lives in this button's tag, set by DateSelectCallback, rather than in an
        // edit field.
        Button dateButton=(Button)rowView.findViewById(R.id.DataValue);
        dateButton.setTypeface(application.getPrimaryTypeface());
        // Each date row owns its own picker and callback, so a selection only updates its own
        // button.
        DatePicker picker=new DatePicker(act,application.getPrimaryTypeface());
        picker.setOnDateSelectListener(new DateSelectCallback(this, dateButton));
        dateButton.setOnClickListener(new DatePickerClickListener(this, picker));

        containerSearchLayout.addView(rowView);
    }

    private void addCurrencyRow(Cell cell) {
        View rowView= act.getLayoutInflater().inflate(R.layout.popup_search_currency_layout, null);
        rowView.setTag(cell);
        TextView headerText = (TextView) rowView.findViewById(R.id.TextHeader);
        headerText.setTypeface(application.getPrimaryTypeface());

        String header=cell.name+" : ";

        headerText.setText( header);

        // Same operator setup as string rows, routed through CurrencyOperationListener.
        Button operatorButton=(Button)rowView.findViewById(R.id.Button_Operation);
        operatorButton.setTypeface(application.getPrimaryTypeface());
        operatorButton.setTag(cell.type);
        operatorButton.setText( Operator.symbolOf(cell.type));
        operatorButton.setOnClickListener(new CurrencyOperationListener(this, operatorButton));
        operatorButton.setVisibility( cell.selected ? View.VISIBLE : View.GONE);

        EditText editValue=(EditText)rowView.findViewById(R.id.DataValue);
        editValue.setTypeface(application.getPrimaryTypeface());
        // collectResults reads whatever text the field holds after this watcher has run.
        editValue.addTextChangedListener(new CurrencyTextWatcher());



        containerSearchLayout.addView(rowView);
    }

    private void addNumericRow(Cell cell) {
        View rowView= act.getLayoutInflater().inflate(R.layout.popup_search_numeric_layout, null);
        rowView.setTag(cell);
        TextView headerText = (TextView) rowView.findViewById(R.id.TextHeader);
        headerText.setTypeface(application.getPrimaryTypeface());

        String header=cell.name+" : ";

        headerText.setText( header);

        // Same operator setup as string rows, routed through NumericOperationListener.
        Button operatorButton=(Button)rowView.findViewById(R.id.Button_Operation);
        operatorButton.setTypeface(application.getPrimaryTypeface());
        operatorButton.setTag(cell.type);
        operatorButton.setText( Operator.symbolOf(cell.type));
        operatorButton.setOnClickListener(new NumericOperationListener(this, operatorButton));
        operatorButton.setVisibility( cell.selected ? View.VISIBLE : View.GONE);

        EditText editValue=(EditText)rowView.findViewById(R.id.DataValue);
        editValue.setTypeface(application.getPrimaryTypeface());


        containerSearchLayout.addView(rowView);
    }

    public void show()
    {
        // Clears focus held inside the rows before the dialog appears.
        containerSearchLayout.clearFocus();
        dialog.show();
    }

    public void setListener(SearchApplyListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the rows in display order and returns the cells that have a value entered, followed by
     * the hidden cells. The returned cells are the same objects as in cellsDefinition. They are
     * updated in place with the value and, for selectable operators, the chosen operator, so
     * repeated calls keep modifying them.
     */
    public CellList collectResults() {
        //Collect the user selected search conditions
        CellList results=new CellList();

        for (int rowNum=0;rowNum<containerSearchLayout.getChildCount();rowNum++)
        {
            View rowView=containerSearchLayout.getChildAt(rowNum);
            Cell cell=(Cell)rowView.getTag();

            // This numeric test stands apart from the if-else chain below, but a numeric cell
            // matches none of those branches, so each row is handled once.
            if (cell.size==ColumnType.NUMERIC)
            {
                EditText editText=(EditText)rowView.findViewById(R.id.DataValue);

                if (editText.getText().toString().length()!=0) {
                    //if the search condition has value
                    if (cell.selected) {
                        //Retrieve the Operation selection.
                        Button operatorButton = (Button) rowView.findViewById(R.id.Button_Operation);
                        // The tag is either the initial cell.type set in the row builder or an id
                        // string from a callback. toString followed by parseInt handles both; for
                        // example, a tag of "2" becomes type 2.
                        cell.type = Integer.parseInt(operatorButton.getTag().toString());
                    }

                    cell.setValue(editText.getText().toString());
                    results.add(cell);
                }
            }


            if (cell.size==ColumnType.STRING) {
                EditText editText = (EditText) rowView.findViewById(R.id.DataValue);
                // An empty edit field means no condition for this column, so the cell is left out.
                if (editText.getText().toString().length() != 0) {
                    if (cell.selected) {
                        //Retrieve the Operation selection.
                        Button operatorButton = (Button) rowView.findViewById(R.id.Button_Operation);
                        cell.type = Integer.parseInt(operatorButton.getTag().toString());
                    }

                    cell.setValue(editText.getText().toString());

                    results.add(cell);
                }
            }
            else if (cell.size==ColumnType.DATE) {
                Button datePicker = (Button) rowView.findViewById(R.id.DataValue);
                // An empty tag, which DateSelectCallback stores for a cleared date, means no date
                // condition.
                if (datePicker.getTag().toString().length() != 0) {
                    if (cell.selected) {
                        //Retrieve the Operation selection.
                        Button operatorButton = (Button) rowView.findViewById(R.id.Button_Operation);
                        cell.type = Integer.parseInt(operatorButton.getTag().toString());
                    }

                    cell.setValue(datePicker.getTag().toString());
                    results.add(cell);
                }
            }
            else if (cell.size==ColumnType.CURRENCY) {
                EditText editText = (EditText) rowView.findViewById(R.id.DataValue);

                if (editText.getText().toString().length()!=0) {
                    // currency conditions are searched as numeric values
                    cell.size=ColumnType.NUMERIC;
                    if (cell.selected) {
                        //Retrieve the Operation selection.
                        Button operatorButton = (Button) rowView.findViewById(R.id.Button_Operation);
                        cell.type = Integer.parseInt(operatorButton.getTag().toString());
                    }
                    cell.setValue(editText.getText().toString());
                    results.add(cell);
                }
            }
            else if (cell.size==ColumnType.CHECKBOX) {
                // With Intermediate checked the column is not filtered. Otherwise True adds the
                // cell with value true, False adds it with value false, and if neither is checked
                // the cell is skipped.
                RadioButton radioButton = (RadioButton) rowView.findViewById(R.id.DataValue_Intermediate);
                RadioButton radioButtonTrue = (RadioButton) rowView.findViewById(R.id.DataValue_True);
                RadioButton radioButtonFalse = (RadioButton) rowView.findViewById(R.id.DataValue_False);
                if ((!radioButton.isChecked())) {
                    //if the search condition has value
                    if (radioButtonTrue.isChecked()) {
                        cell.setValue(true);
                        results.add(cell);
                    } else if (radioButtonFalse.isChecked()) {
                        cell.setValue(false);
                        results.add(cell);
                    }
                }
            }
        }

        // Hidden cells never had a row, so they come after all row results, in cellsDefinition
        // order, whether or not anything was entered.
        for (Cell item: cellsDefinition)
            if (item.hidden)
            {
                //hidden items are always included unchanged
                results.add(item);
            }

        return results;
    }


    /**
     * Called by SearchButtonListener after the dialog is cancelled; with no listener set, the
     * click only closes the dialog.
     */
    protected void notifyListener()
    {
        if (listener!=null)
            listener.onApply();
    }

}
