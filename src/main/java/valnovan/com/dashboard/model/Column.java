/*
 * Serializable column description with display text, type, format and default value, a numeric
 * index and weight, and flags for primary key, sorting, search, chart label or value, enabled and
 * required. ColumnList looks columns up by index, sums their weights and reads the primary and
 * chart-value flags.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Column implements Serializable {

    public String name;

    public String label;
    public String value;
    public String type;
    public String hint;

    public int index;
    public int weight;
    public boolean primary;
    public boolean sortable;
    public boolean isChartLabel;
    public boolean searchable;
    public boolean isChartValue;
    public boolean enabled;
    public String defaultValue;
    public boolean required;
    public String format;
}
