/*
 * Serializable holder of one report's settings, columns, search cells and operations, with a
 * helper that selects its hidden search cells.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

/**
 * One report of a report group, as SelectManagerDevice describes it.
 */
public class Report implements Serializable {
    public String id;
    public String name;
    public String title;
    public int priority;
    public String codeField;
    public String titleField;
    public String descriptionField;
    public boolean chartsEnabled;
    public String parentLabel1;
    public String parentLabel2;
    public String parentLabel3;
    public String parentType1;
    public String parentType2;
    public String parentType3;
    public boolean visible;
    public boolean grouped;
    public String sortColumns;
    /**
     * These three lists start empty, so a new Report can be iterated without null checks.
     */
    public ColumnList columns = new ColumnList();
    public CellList filterItems = new CellList();
    public AttributeList operations = new AttributeList();

    /**
     * The fixed (hidden) search fields, which every request of this report carries.
     */
    public CellList getFilters() {
        // A new list is built on every call, in filterItems order; it is empty when no cell is
        // hidden.
        CellList result = new CellList();
        for (Cell cell : filterItems)
            if (cell.hidden)
                result.add(cell);
        return result;
    }
}
