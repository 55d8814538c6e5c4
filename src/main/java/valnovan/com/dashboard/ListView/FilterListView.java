/*
 * A compound grid view that inflates filter_listview and wraps a horizontally scrolling ListView
 * with a header row, a sum row, a search panel and a loading panel. setHeaderColumns builds header
 * and sum cells from a ColumnList in reverse index order and sizes the list to fit.
 * Package-private listener classes turn taps, long presses, scrolling, searching and header clicks
 * into the notify methods, which forward to the registered callbacks. Sort state lives in
 * sortColumn and sortOrder, which SortClickListener reads and updates.
 */
package valnovan.com.dashboard.ListView;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.R;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.ColumnList;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterListView extends RelativeLayout {

    private Context     context ;
    /**
     * Cast at construction; the application class must be ClassStaticDashboard or the constructor
     * throws ClassCastException.
     */
    private ClassStaticDashboard app ;

    private RelativeLayout    rootView ;
    LinearLayout    headerLayout ;
    private LinearLayout    sumLayout ;
    private HorizontalScrollView scrollView;
    /**
     * Package-private so SearchClickListener and CleanSearchListener can read and clear it
     * directly.
     */
    EditText  searchText;
    private ListView    listView ;
    private RelativeLayout    loadingPanel ;
    private RelativeLayout    searchPanel ;
    ImageButton cleanSearchButton ;
    private ImageButton filterButton ;

    private SearchListener    searchListener ;
    private RowSelectListener rowSelectListener ;
    private TakingListener    takingListener ;
    private CleanFilterListener cleaningListener;
    private SortColumnListener  sortColumnListener ;
    private HoverRowListener  hoverRowListener ;

    /**
     * Order the next sort click will send, not the one currently shown; SortClickListener flips it
     * after each notify and resets it to ASC when the column changes.
     */
    String sortOrder = "ASC" ;
    /**
     * Label of the last sorted column; empty until the first sortable header is tapped.
     */
    String sortColumn= "" ;


    /**
     * Sum-row cells in creation order, so index 0 is the cell for the highest column index;
     * setCellText addresses cells through this list.
     */
    private ArrayList<TextView> columnViews = new ArrayList<TextView>() ;

    public FilterListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        app = (ClassStaticDashboard) context.getApplicationContext();

        LayoutInflater mInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (RelativeLayout) mInflater.inflate(R.layout.filter_listview, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // rootView is attached before the lookups below, which is what lets scrollView be found
        // through this layout's findViewById rather than rootView's.
        addView(rootView);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.layout_header1);
        sumLayout    = (LinearLayout) rootView.findViewById(R.id.layout_header_sum);
        scrollView   = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        searchText   = (EditText) rootView.findViewById(R.id.txt_search);
        searchText.setTypeface(app.getPrimaryTypeface());
        listView     = (ListView) rootView.findViewById(R.id.listView1);
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.panel_loading);
        searchPanel  = (RelativeLayout) rootView.findViewById(R.id.contain_search);
        searchPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);

        searchText.addTextChangedListener(new SearchTextWatcher(this));

        cleanSearchButton = (ImageButton) rootView.findViewById(R.id.btn_clean_search);
        cleanSearchButton.setOnClickListener(new CleanSearchListener(this));

        filterButton = (ImageButton) rootView.findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(new SearchClickListener(this));
        listView.setAlwaysDrawnWithCacheEnabled(false);
        listView.setAnimationCacheEnabled(false);
        listView.setDrawingCacheEnabled(false);

        listView.setOnItemClickListener(new RowClickListener(this));
        listView.setOnItemLongClickListener(new RowLongClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * Takes the screen width from display metrics, not app.getScreenWidth. Example on a 1080 px
     * screen where dpToPx gives 140 for the 70dp margin: weights converting to 400 px fit within
     * 940, so the list is 940 px wide; weights converting to 1000 px do not fit, so with 5 columns
     * the list becomes 1000 + 5*2 = 1010 px, the count*2 leaving room for 2 px dividers.
     */
    private void updateListWidth(int totalWeight, int count) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (AlertHelper.dpToPx(context, totalWeight) <=  width - AlertHelper.dpToPx(context,70.0F))
            listView.getLayoutParams().width =  width -  AlertHelper.dpToPx(context,70.0F);
        else
            listView.getLayoutParams().width =  AlertHelper.dpToPx(context,totalWeight) + count*2;
    }

    /**
     * Appends a divider exactly 2 px wide and as tall as the row; these 2 px are what the count*2
     * terms in the width sums allow for.
     */
    private void addDivider(LinearLayout layout, int resId) {
        ImageView image = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        image.setBackgroundResource(resId);
        layout.addView(image, params);
    }


    /**
     * Clears columnViews and appends cells to sumLayout, adding a blank filler cell and a divider
     * when the columns are narrower than the app screen width less 70dp. Example with a 1080 px
     * width, the margin at 140 px and 5 columns totalling 400 px: the filler is 1080 - 400 - 140 -
     * 10 = 530, so filler, divider, cells and four dividers add up to 530 + 2 + 400 + 8 = 940 px.
     */
    private void addSumColumns(ColumnList columns) {

        columnViews.clear();
        if(AlertHelper.dpToPx(context,columns.totalWeight()) < app.getScreenWidth()-AlertHelper.dpToPx(context,70.0F)) {
            int width = app.getScreenWidth()-AlertHelper.dpToPx(context,columns.totalWeight())-AlertHelper.dpToPx(context,70.0F);
            TextView txt = new TextView(context);
            txt.setText("");
            txt.setWidth(width-columns.size()*2);
            sumLayout.addView(txt);
            addDivider(sumLayout,R.drawable.split_sum_column_grid_blue);
        }
        // Walks findByIndex from columns.size() down to 1, so the highest index is added first and
        // sits leftmost; index 1 is added last and gets no divider after it.
        for(int i = columns.size(); i>0; i--){

            Column column = columns.findByIndex(i);
            TextView txt = new TextView(context);
            txt.setText("");
            txt.setWidth(AlertHelper.dpToPx(context,column.weight));
            txt.setTextColor(Color.rgb(0, 0, 0));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt.setSingleLine();
            txt.setGravity(Gravity.RIGHT);
            txt.setTypeface(app.getPrimaryTypeface());
            txt.setPadding(3, 5, 3, 5);
            columnViews.add(txt);
            sumLayout.addView(txt);
            if(i!=1){
                addDivider(sumLayout,R.drawable.split_sum_column_grid_blue);
            }


        }
    }

    /**
     * showSoftInput returns false when the request was not accepted, and the forced toggle is then
     * tried instead.
     */
    private void showKeyboard() {

        InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = imm.showSoftInput(searchText, 0);
        if(!result)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Package-private for the row and clear listeners; it uses searchText's window token to hide
     * the keyboard for that window.
     */
    final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

    }

    //------------------------------------------------------------------//

    public void setAdapterListView(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListViewSearching(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setListViewSelectingRow(RowSelectListener listener) {
        this.rowSelectListener = listener;
    }

    public void setListViewCleaningFilter(CleanFilterListener listener) {
        this.cleaningListener = listener;
    }

    public void setListViewSelectingHoverRow(HoverRowListener listener){
        this.hoverRowListener = listener;
    }

    public void setListViewSelectingColumnSort(SortColumnListener listener){
        this.sortColumnListener = listener;
    }

    public void setListViewTaking(TakingListener listener){
        this.takingListener = listener;
    }

    //------------------------------------------------------------------//

    protected void notifyCleanFilter() {
        // Each notify method checks for null first, so an event with no listener registered is
        // simply dropped.
        if(cleaningListener != null)
            cleaningListener.onCleanFilter();
    }

    //------------------------------------------------------------------//

    protected void notifyHoverRow(int selected) {
        if(hoverRowListener != null)
            hoverRowListener.onHoverRow(selected);
    }

    //------------------------------------------------------------------//

    protected void notifyRowSelected(int selected) {
        if(rowSelectListener != null)
            rowSelectListener.onRowSelected(selected);
    }

    //------------------------------------------------------------------//

    protected void notifySearch(String paramterForSearch) {
        if(searchListener != null)
            searchListener.onSearch(paramterForSearch);
    }

    /**
     * Called from ScrollListener, possibly many times in a row with the same total while the list
     * stays near its end.
     */
    protected void notifyTaking(int totalCount) {
        if(takingListener != null)
            takingListener.onTaking(totalCount);
    }

    /**
     * Receives the label and the direction joined by a space, such as a label followed by ASC or
     * DESC.
     */
    protected void notifySortColumn(String arrayResult){
        if(sortColumnListener != null)
            sortColumnListener.onSortColumn(arrayResult);
    }

    //------------------------------------------------------------------//

    public void setHeaderColumns(ColumnList columns) {
        // List width and sum row are set before the header cells are added, and both rows use the
        // same reverse column order, so sum cells line up under their headers.
        updateListWidth(columns.totalWeight(),columns.size());
        addSumColumns(columns);

        // This test counts the size-1 dividers between columns, and the filler width subtracts
        // them, so the header also totals 940 px in the example above: 532 + 400 + 8.
        if(AlertHelper.dpToPx(context,columns.totalWeight())+(columns.size()-1)*2 < app.getScreenWidth()-AlertHelper.dpToPx(context,70.0F)) {
            int width = app.getScreenWidth()-AlertHelper.dpToPx(context,columns.totalWeight())-AlertHelper.dpToPx(context,70.0F);
            TextView txt = new TextView(context);
            txt.setText("");
            txt.setWidth(width-(columns.size()-1)*2);
            headerLayout.addView(txt);
        }

        for(int i = columns.size(); i>0; i--){
            Column column = columns.findByIndex(i);

            TextView txt = new TextView(context);
            // Header text comes from column.type, while SortClickListener sorts by column.label;
            // the tag carries the Column to that listener.
            txt.setText(column.type);
            txt.setTag(column);
            txt.setWidth(AlertHelper.dpToPx(context,column.weight));
            txt.setTextColor(Color.rgb(43, 43, 43));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt.setSingleLine();
            txt.setGravity(Gravity.CENTER);
            txt.setTypeface(app.getPrimaryTypeface());
            txt.setPadding(3, 5, 3, 5);
            headerLayout.addView(txt);
            if(i!=1)
                addDivider(headerLayout, R.drawable.split_column_grid_blue);

            txt.setOnClickListener(new SortClickListener(this));
        }
    }

    //------------------------------------------------------------------//


    public void setSumVisible(boolean visible) {
        sumLayout.setVisibility(visible ? VISIBLE : GONE);
    }


    public void setLoadingVisible(boolean visible) {
        loadingPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * index follows columnViews order, so 0 is the sum cell of the highest-index column; an
     * out-of-range index or any other exception is silently ignored.
     */
    public void setCellText(int index,String text) {

        try{columnViews.get(index).setText(text);} catch(Exception ex){}
    }

    public int getVisibilitySearch(){
        return searchPanel.getVisibility();
    }

    /**
     * The text is cleared whether the panel opens or closes; opening focuses the field before
     * showing the keyboard, so showSoftInput has a focused target.
     */
    public void toggleSearch() {
        searchPanel.setVisibility(searchPanel.getVisibility() == GONE ? VISIBLE : GONE);
        searchText.setText("");
        if(searchPanel.getVisibility() == VISIBLE){
            searchText.requestFocus();
            showKeyboard();
        }else
            hideKeyboard();

    }

    public void setListBackground(int color) {
        listView.setBackgroundColor(Color.rgb(233,233,233));
    }

    public void resetPosition() {
        listView.setSelectionFromTop(0,0);
        scrollToEnd();
    }

    /**
     * HorizontalScrollView clamps the 10000 px offset to its content, so a scroll range beyond
     * 10000 px stops short of the end.
     */
    public void scrollToEnd(){
        // Scroll the horizontal container to its far end
        scrollView.scrollTo(10000, 0);
    }
}
