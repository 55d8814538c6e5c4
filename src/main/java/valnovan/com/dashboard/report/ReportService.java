/*
 * Exchanges SOAP calls with the web service on the branch server and stores report item lists on
 * external storage. getDatabases and fetchReport each build a request, send it through a ksoap2
 * envelope and transport, and turn the reply into a ReportResult: a Result flag, then either error
 * messages or the DocumentElement node under Data/diffgram. Both cast the Activity's application
 * to ClassStaticDashboard to get the server address. saveReport and loadReport share one file name
 * per report id under reportDirectory.
 */
package valnovan.com.dashboard.report;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportItemList;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.CellList;
import valnovan.com.dashboard.model.Pair;
import valnovan.com.dashboard.model.Tag;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ReportService
{
	/**
	 * Milliseconds passed to every HttpTransportSE: 30 * 1000 = 30000, that is 30 seconds.
	 */
	private static int timeout = 30 * 1000;
	/**
	 * Computed once when the class loads, and reassigning it moves both where saveReport writes
	 * and where loadReport reads.
	 */
	public static String reportDirectory = Environment.getExternalStorageDirectory() + "/DashboardApp/ReportData";

	/**
	 * Transport and response-parsing failures land in the catch block, which marks the result
	 * failed and adds a connection-error message with the exception text as its detail.
	 */
	public static ReportResult getDatabases(Activity activity)
	{
		//Create request
		String clsRequestPath = ((ClassStaticDashboard) activity.getApplication()).getBranchServerUrl() + "/AminWeb/wsvc.asmx?";
		ReportResult clsResult = new ReportResult();
		SoapObject request = new SoapObject("http://vendor.example/", "GetDatabases");
		//Envelope the request (SOAP 1.1)
		//Set output SOAP object
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// For a base URL B the endpoint is B/AminWeb/wsvc.asmx?GetDatabases.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(clsRequestPath + "GetDatabases", timeout);

		try
		{
			androidHttpTransport.call("http://vendor.example/GetDatabases", envelope);

			//Get the response
			SoapObject resSoap = (SoapObject) envelope.getResponse();

			SoapObject diffGramNode;
			// Boolean.valueOf accepts only "true" in any letter case, so "True" gives true, while
			// "1" gives false and takes the error path.
			clsResult.success = Boolean.valueOf(resSoap.getProperty("Result").toString());

			if (!clsResult.success)
			{

				SoapObject listMessageNode = (SoapObject) resSoap.getProperty("ListMessage");

				for (int i2 = 0; i2 < listMessageNode.getPropertyCount(); i2++)
				{
					SoapObject oListMessage = (SoapObject) listMessageNode.getProperty(i2);


					String message = oListMessage.getProperty("Message").toString();
					String expMessage = oListMessage.getProperty("ExpMessage").toString();
					clsResult.messages.add(new ReportMessage(message, expMessage));

				}
				return clsResult;
			}

			SoapObject objDataNode = (SoapObject) resSoap.getProperty("Data");
			diffGramNode = (SoapObject) objDataNode.getProperty("diffgram");
			// If DocumentElement is absent, success stays true but documentElement stays null, so
			// callers must check both.
			if (diffGramNode.hasProperty("DocumentElement"))
				clsResult.documentElement = (SoapObject) diffGramNode.getProperty("DocumentElement");

		}
		catch (Exception exp)
		{
			// Overrides a success flag that was already set, and keeps any documentElement
			// assigned before the failure.
			clsResult.success = false;
			ReportMessage mes = new ReportMessage("خطا در برقراری ارتباط با سرور", exp.getMessage());
			clsResult.messages.add(mes);
		}
		return clsResult;
	}

	/**
	 * Requests one page of a report with optional filters, sort order and column totals, and a
	 * null or empty list leaves its node out of the request. The request is built outside the try
	 * block, so an exception there, such as a null entry in a cell's values, reaches the caller.
	 */
	public static ReportResult fetchReport(Activity activity, String reportId, int pageSize, int pageIndex, CellList
			searchList,
										   ArrayList<Pair> orderBys, ArrayList<Tag> footers)
	{
		ReportResult clsResult = new ReportResult();
		ClassStaticDashboard staticDashBoard = (ClassStaticDashboard) activity.getApplication();
		//Create request
		String clsRequestPath = ((ClassStaticDashboard) activity.getApplication()).getBranchServerUrl() + "/AminWeb/wsvc.asmx?";
		SoapObject request = new SoapObject("http://vendor.example/", "GetReportDashboardAmin");
		// Branch, fiscal year and year come from the application object and are sent as strings.
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("CustomerBranchID");
		pi2.setValue(staticDashBoard.getBranchId());
		pi2.setType(String.class);
		request.addProperty(pi2);

		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("FiscalYear");
		pi3.setValue(staticDashBoard.getFiscalYear());
		pi3.setType(String.class);
		request.addProperty(pi3);

		PropertyInfo pi4 = new PropertyInfo();
		pi4.setName("Year");
		pi4.setValue(staticDashBoard.getYear());
		pi4.setType(String.class);
		request.addProperty(pi4);

		PropertyInfo pi5 = new PropertyInfo();
		pi5.setName("ReportID");
		pi5.setValue(reportId);
		pi5.setType(String.class);
		request.addProperty(pi5);

		PropertyInfo pi6 = new PropertyInfo();
		pi6.setName("PageSize");
		pi6.setValue(pageSize);
		pi6.setType(Integer.class);
		request.addProperty(pi6);

		pi6 = new PropertyInfo();
		pi6.setName("PageIndex");
		pi6.setValue(pageIndex);
		pi6.setType(Integer.class);
		request.addProperty(pi6);


		if (searchList != null && searchList.size() != 0)
		{
			SoapObject searchFields = new SoapObject("http://vendor.example/", "SearchFields");
			SoapObject searchItem;

			for (Cell cell : searchList)
			{
				// The server fields come from the Cell as follows: TextHeader from name,
				// ColumnName from label, ColumnDataType from size and Operation from type.
				// Renaming either side breaks the match.
				searchItem = new SoapObject("http://vendor.example/", "ClassSearchField");
				searchItem.addProperty("TextHeader", cell.name);
				searchItem.addProperty("ColumnName", cell.label);
				searchItem.addProperty("ColumnDataType", cell.size);
				searchItem.addProperty("Operation", cell.type);

				SoapObject values = new SoapObject("http://vendor.example/", "ColumnValues");
				// Each value is sent as its toString text under an anyType element.
				for (Object value : cell.values)
				{
					values.addProperty("anyType", value.toString());
				}

				searchItem.addSoapObject(values);
				searchFields.addSoapObject(searchItem);

			}
			request.addSoapObject(searchFields);
		}
		if (orderBys != null && orderBys.size() != 0)
		{
			SoapObject orderbysnode = new SoapObject("http://vendor.example/", "Orderbys");
			SoapObject orderbynode;
			for (Pair ord : orderBys)
			{
				orderbynode = new SoapObject("http://vendor.example/", "ClassOrderby");
				orderbynode.addProperty("ColumnName", ord.first);
				orderbynode.addProperty("OrderDirection", ord.second);
				orderbysnode.addSoapObject(orderbynode);
			}
			request.addSoapObject(orderbysnode);
		}
		if (footers != null && footers.size() != 0)
		{
			SoapObject clumnsumsnode = new SoapObject("http://vendor.example/", "ClumnSums");
			SoapObject clumnsumnode;
			for (Tag cs : footers)
			{
				clumnsumnode = new SoapObject("http://vendor.example/", "ColumnTotalOperation");
				// Each Tag sends name as the column, kind as the alias name and size as the
				// operation.
				clumnsumnode.addProperty("ColumnName", cs.name);
				clumnsumnode.addProperty("AsColumnName", cs.kind);
				clumnsumnode.addProperty("Operation", cs.size);
				clumnsumsnode.addSoapObject(clumnsumnode);
			}
			request.addSoapObject(clumnsumsnode);
		}

		//Envelope the request (SOAP 1.1)
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.dotNet = true;
		//Set output SOAP object
		envelope.setOutputSoapObject(request);
		// Ties the three element names to the model classes in the envelope's type map.
		envelope.addMapping("http://vendor.example/", "ClassSearchField", new Cell().getClass());
		envelope.addMapping("http://vendor.example/", "ColumnTotalOperation", new Tag().getClass());
		envelope.addMapping("http://vendor.example/", "ClassOrderby", new Pair().getClass());

		HttpTransportSE androidHttpTransport = new HttpTransportSE(clsRequestPath + "GetReportDashboardAmin",
				timeout);

		try
		{
			androidHttpTransport.call("http://vendor.example/GetReportDashboardAmin", envelope);

			//Get the response
			SoapObject resSoap = (SoapObject) envelope.getResponse();

			clsResult.success = Boolean.valueOf(resSoap.getProperty("Result").toString());
			SoapObject diffGramNode;

			// Unlike getDatabases, this path checks each node before reading it. A missing
			// ListMessage gives one generic accounting-service error, and a missing Message or
			// ExpMessage becomes an empty string.
			if (!clsResult.success)
			{
				if (!resSoap.hasProperty("ListMessage"))
				{
					clsResult.messages.add(new ReportMessage("خطا در سرویس نرم افزار حسابداری", ""));
				}
				else
				{
					SoapObject listMessageNode = (SoapObject) resSoap.getProperty("ListMessage");

					for (int i2 = 0; i2 < listMessageNode.getPropertyCount(); i2++)
					{
						SoapObject oListMessage = (SoapObject) listMessageNode.getProperty(i2);


						String message = "";
						if (oListMessage.hasProperty("Message"))
							message = oListMessage.getProperty("Message").toString();
						String expMessage = "";
						if (oListMessage.hasProperty("ExpMessage"))
							expMessage = oListMessage.getProperty("ExpMessage").toString();
						clsResult.messages.add(new ReportMessage(message, expMessage));

					}
				}
			}
			else
			{
				SoapObject objDataNode = (SoapObject) resSoap.getProperty("Data");
				diffGramNode = (SoapObject) objDataNode.getProperty("diffgram");
				if (diffGramNode.hasProperty("DocumentElement"))
					clsResult.documentElement = (SoapObject) diffGramNode.getProperty("DocumentElement");
			}

			// Read whether or not the call succeeded, so a failed result can still carry sums, and
			// a missing ColumnName or Value field becomes an empty string.
			if (resSoap.hasProperty("DataSum"))
			{
				SoapObject dataSumNode = (SoapObject) resSoap.getProperty("DataSum");

				for (int i2 = 0; i2 < dataSumNode.getPropertyCount(); i2++)
				{
					SoapObject oColumnSum = (SoapObject) dataSumNode.getProperty(i2);


					String columnName = "";
					if (oColumnSum.hasProperty("ColumnName"))
						columnName = oColumnSum.getProperty("ColumnName").toString();

					String value = "";
					if (oColumnSum.hasProperty("Value"))
						value = oColumnSum.getProperty("Value").toString();

					clsResult.columnSums.add(new ColumnSum(columnName, value));

				}
			}

		}
		catch (Exception exp)
		{
			// Forces failure while keeping any documentElement or column sums already parsed.
			clsResult.success = false;
			clsResult.messages.add(new ReportMessage("خطا در برقراری ارتباط با سرور", exp.getMessage()));
		}
		return clsResult;
	}

	/**
	 * Writes the items as one serialized ReportItemList to Report_<id>.ramn under reportDirectory,
	 * so id 12 gives Report_12.ramn, and replaces any earlier file. Returns true only when writing
	 * finishes, and every exception is swallowed and yields false.
	 */
	public static boolean saveReport(String reportId, ArrayList<ChartData> currentReportItems)
	{
		File dir = new File(reportDirectory);
		// The mkdirs result goes unchecked, so if the directory cannot be made, opening the file
		// throws and the method returns false.
		if (!dir.exists())
			dir.mkdirs();

		boolean result = false;
		try (FileOutputStream fileOut = new FileOutputStream(reportDirectory + "/Report_" + reportId + ".ramn");
			ObjectOutputStream out = new ObjectOutputStream(fileOut))
		{
			ReportItemList reportItemList = new ReportItemList();
			reportItemList.addAll(currentReportItems);
			out.writeObject(reportItemList);
			out.close();
			fileOut.close();
			result = true;
		}
		catch (Exception exp)
		{
		}
		return result;
	}

	/**
	 * Unlike the other methods, this is an instance method. Returns the list that saveReport wrote
	 * for the same id, or an empty list when the file is missing, unreadable or holds another
	 * type, since a failed cast is caught too.
	 */
	public ArrayList<ChartData> loadReport(String reportId)
	{
		ReportItemList list = new ReportItemList();
		try (FileInputStream fileIn = new FileInputStream(reportDirectory + "/Report_" + reportId + ".ramn");
			ObjectInputStream in = new ObjectInputStream(fileIn))
		{
			list = (ReportItemList) in.readObject();
			in.close();
			fileIn.close();
		}
		catch (Exception i)
		{
		}
		return list;
	}

}
