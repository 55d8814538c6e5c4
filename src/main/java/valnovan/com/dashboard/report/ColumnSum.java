/*
 * Holds one column name with its summed value, both kept as plain strings.
 */
package valnovan.com.dashboard.report;

public class ColumnSum {
	public ColumnSum(String columnName, String value) {
		this.columnName = columnName;
		this.value = value;
	}
	public String columnName;
	public String value;
}
