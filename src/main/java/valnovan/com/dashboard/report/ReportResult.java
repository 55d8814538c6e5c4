package valnovan.com.dashboard.report;

import a.a.a.h;

public class ReportResult {

	public boolean Result = false;
	public h DocumentElement;
	public ReportMessageList messages = new ReportMessageList();
	public ColumnSumList columnSums = new ColumnSumList();
}
