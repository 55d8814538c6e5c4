/*
 * Serializable with a fixed serialVersionUID, so lists of rows can be written to disk and read
 * back.
 */
package valnovan.com.dashboard.chart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One report row. parentId1..3 hold the row's key columns, handed to a child report as its parent
 * ids; values hold the cells, the highest column first (column k of n at index n - k).
 */
public class ChartData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String parentId1;
    public String parentId2;
    public String parentId3;
    /**
     * With four columns, column 4 sits at index 0 and column 1 at index 3.
     */
    public ArrayList<ReportValue> values = new ArrayList<>();
}
