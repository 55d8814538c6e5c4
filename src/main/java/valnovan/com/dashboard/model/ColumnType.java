/*
 * Integer codes for column data types, with a parser from text.
 */
package valnovan.com.dashboard.model;

/**
 * The ColumnDataType codes of report and search fields.
 */
public class ColumnType {
    public static final int STRING = 1;
    public static final int NUMERIC = 2;
    public static final int CURRENCY = 3;
    public static final int DATE = 4;
    public static final int CHECKBOX = 5;

    /**
     * Trims before parsing, so " 3 " gives CURRENCY; null or non-numeric text throws.
     */
    public static int fromCode(String code) {
        return Integer.parseInt(code.trim());
    }
}
