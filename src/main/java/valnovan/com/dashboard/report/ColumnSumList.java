/*
 * A list of ColumnSum entries that fetchReport fills from the DataSum node of the reply.
 */
package valnovan.com.dashboard.report;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnSumList extends ArrayList<ColumnSum> implements Serializable {

	public ColumnSumList() {
		super();
	}
}
