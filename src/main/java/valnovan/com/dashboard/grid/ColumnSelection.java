/*
 * Public fields only; a new instance means column 0 with a zero total.
 */
package valnovan.com.dashboard.grid;

/**
 * A column whose total the grid shows: its 0-based column index and the total the server sent.
 */
public class ColumnSelection {

    public int columnIndex;
    public double value;
}
