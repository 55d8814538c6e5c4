/*
 * Serializable list of columns with helpers that sum the weights, find a column by its index
 * field, give the primary column's index and turn chart-value columns into chart entries.
 */
package valnovan.com.dashboard.model;

import valnovan.com.dashboard.chart.ChartEntry;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnList extends ArrayList<Column> implements Serializable {

    /**
     * Sums the weight of every column; an empty list gives 0.
     */
    public int totalWeight(){
        int result = 0;
        for(Column col : this)
            result += col.weight;
        return result;
    }

    /**
     * Matches the index field, not the position in the list; returns the first match, or null.
     */
    public Column findByIndex(int index){
        for(Column col : this)
            if(col.index == index)
                return col;
        return null;
    }

    /**
     * Gives the index field of the first column marked primary, or -1 when none is marked.
     */
    public int primaryIndex(){
        for(Column col : this)
            if(col.primary)
                return col.index;
        return -1;
    }

    public ArrayList<ChartEntry> toEntries(){
        ArrayList<ChartEntry> result = new ArrayList<>();
        for (Column col : this) {
            // Each chart-value column yields one entry built from its type and value, with null as
            // the third argument; entries follow list order.
            if (col.isChartValue)
                result.add(new ChartEntry(col.type, col.value, null));
        }
        return result;
    }

}
