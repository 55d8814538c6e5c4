/*
 * The ways a report can be shown: a grid or one of three chart kinds.
 */
package valnovan.com.dashboard;

public enum ChartType {
    GridView,
    BarChart,
    LineChart,
    PieChart;
}
