/*
 * Adds only a type name and a fixed serialVersionUID to ArrayList, so rows can be written to disk
 * as one object.
 */
package valnovan.com.dashboard.chart;

import java.util.ArrayList;

/**
 * The rows of one report as ReportService writes them to and reads them from disk.
 */
public class ReportItemList extends ArrayList<ChartData> {

    private static final long serialVersionUID = 1L;
}
