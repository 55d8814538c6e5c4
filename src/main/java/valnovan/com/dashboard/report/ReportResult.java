/*
 * Carries the outcome of one service call, and starts as a failure with no data node and empty
 * message and sum lists.
 */
package valnovan.com.dashboard.report;

import org.ksoap2.serialization.SoapObject;

public class ReportResult {

	public boolean success = false;
	public SoapObject documentElement;
	public ReportMessageList messages = new ReportMessageList();
	public ColumnSumList columnSums = new ColumnSumList();
}
