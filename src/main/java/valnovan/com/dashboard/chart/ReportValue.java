/*
 * value and hint start as empty strings and searchable as false; the one-argument constructor sets
 * only value.
 */
package valnovan.com.dashboard.chart;

import java.io.Serializable;

/**
 * One cell of a report row: the text value, the column's hint ("currency", "numeric", ...) and
 * whether the column holds running totals.
 */
public class ReportValue implements Serializable {

    private static final long serialVersionUID = 1L;

    public String value = "";
    public String hint = "";
    public boolean searchable;

    public ReportValue() {
    }

    public ReportValue(String value) {
        this.value = value;
    }
}
