package valnovan.com.dashboard.report;

import a.a.a.g;
import a.a.a.h;
import a.a.a.j;
import a.a.b.a_2;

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
	private static int timeout = 30 * 1000;
	public static String reportDirectory = Environment.getExternalStorageDirectory() + "/DashboardApp/ReportData";

	public static ReportResult getDatabases(Activity mainActivity)
	{
		//Create request
		String clsRequestPath = ((ClassStaticDashboard) mainActivity.getApplication()).getTestServerUrl() + "/AminWeb/wsvc.asmx?";
		ReportResult clsResult = new ReportResult();
		h request = new h("http://vendor.example/", "GetDatabases");
		//Envelope the request (SOAP 1.1)
		//Set output SOAP object
		j envelope = new j(110);
		envelope.p = true;
		envelope.a(request);

		a_2 androidHttpTransport = new a_2(clsRequestPath + "GetDatabases", timeout);

		try
		{
			androidHttpTransport.a("http://vendor.example/GetDatabases", envelope);

			//Get the response
			h resSoap = (h) envelope.a();

			h diffGramNode;
			clsResult.Result = Boolean.valueOf(resSoap.d("Result").toString());

			if (!clsResult.Result)
			{

				h listMessageNode = (h) resSoap.d("ListMessage");

				for (int i2 = 0; i2 < listMessageNode.d_(); i2++)
				{
					h oListMessage = (h) listMessageNode.a_(i2);


					String message = oListMessage.d("Message").toString();
					String expMessage = oListMessage.d("ExpMessage").toString();
					clsResult.messages.add(new ReportMessage(message, expMessage));

				}
				return clsResult;
			}

			h objDataNode = (h) resSoap.d("Data");
			diffGramNode = (h) objDataNode.d("diffgram");
			if (diffGramNode.e("DocumentElement"))
				clsResult.DocumentElement = (h) diffGramNode.d("DocumentElement");

		}
		catch (Exception exp)
		{
			clsResult.Result = false;
			ReportMessage mes = new ReportMessage("خطا در برقراری ارتباط با سرور", exp.getMessage());
			clsResult.messages.add(mes);
		}
		return clsResult;
	}

	public static ReportResult fetchReport(Activity mainActivity, String reportId, int pageSize, int pageIndex, CellList
			searchList,
										   ArrayList<Pair> orderBys, ArrayList<Tag> footers)
	{
		ReportResult clsResult = new ReportResult();
		ClassStaticDashboard staticDashBoard = (ClassStaticDashboard) mainActivity.getApplication();
		//Create request
		String clsRequestPath = ((ClassStaticDashboard) mainActivity.getApplication()).getTestServerUrl() + "/AminWeb/wsvc.asmx?";
		h request = new h("http://vendor.example/", "GetReportDashboardAmin");
		g pi2 = new g();
		pi2.a("CustomerBranchID");
		pi2.b(staticDashBoard.getLoginName());
		pi2.a(String.class);
		request.a(pi2);

		g pi3 = new g();
		pi3.a("FiscalYear");
		pi3.b(staticDashBoard.getUserId());
		pi3.a(String.class);
		request.a(pi3);

		g pi4 = new g();
		pi4.a("Year");
		pi4.b(staticDashBoard.getServerPort());
		pi4.a(String.class);
		request.a(pi4);

		g pi5 = new g();
		pi5.a("ReportID");
		pi5.b(reportId);
		pi5.a(String.class);
		request.a(pi5);

		g pi6 = new g();
		pi6.a("PageSize");
		pi6.b(pageSize);
		pi6.a(Integer.class);
		request.a(pi6);

		pi6 = new g();
		pi6.a("PageIndex");
		pi6.b(pageIndex);
		pi6.a(Integer.class);
		request.a(pi6);


		if (searchList != null && searchList.size() != 0)
		{
			h searchFields = new h("http://vendor.example/", "SearchFields");
			h searchItem;

			for (Cell cell : searchList)
			{
				searchItem = new h("http://vendor.example/", "ClassSearchField");
				searchItem.b("TextHeader", cell.name);
				searchItem.b("ColumnName", cell.label);
				searchItem.b("ColumnDataType", cell.size);
				searchItem.b("Operation", cell.type);

				h values = new h("http://vendor.example/", "ColumnValues");
				for (Object value : cell.values)
				{
					values.b("anyType", value.toString());
				}

				searchItem.a(values);
				searchFields.a(searchItem);

			}
			request.a(searchFields);
		}
		if (orderBys != null && orderBys.size() != 0)
		{
			h orderbysnode = new h("http://vendor.example/", "Orderbys");
			h orderbynode;
			for (Pair ord : orderBys)
			{
				orderbynode = new h("http://vendor.example/", "ClassOrderby");
				orderbynode.b("ColumnName", ord.first);
				orderbynode.b("OrderDirection", ord.second);
				orderbysnode.a(orderbynode);
			}
			request.a(orderbysnode);
		}
		if (footers != null && footers.size() != 0)
		{
			h clumnsumsnode = new h("http://vendor.example/", "ClumnSums");
			h clumnsumnode;
			for (Tag cs : footers)
			{
				clumnsumnode = new h("http://vendor.example/", "ColumnTotalOperation");
				clumnsumnode.b("ColumnName", cs.name);
				clumnsumnode.b("AsColumnName", cs.kind);
				clumnsumnode.b("Operation", cs.size);
				clumnsumsnode.a(clumnsumnode);
			}
			request.a(clumnsumsnode);
		}

		//Envelope the request (SOAP 1.1)
		j envelope = new j(110);
		envelope.p = true;
		//Set output SOAP object
		envelope.a(request);
		envelope.a("http://vendor.example/", "ClassSearchField", new Cell().getClass());
		envelope.a("http://vendor.example/", "ColumnTotalOperation", new Tag().getClass());
		envelope.a("http://vendor.example/", "ClassOrderby", new Pair().getClass());

		a_2 androidHttpTransport = new a_2(clsRequestPath + "GetReportDashboardAmin",
				timeout);

		try
		{
			androidHttpTransport.a("http://vendor.example/GetReportDashboardAmin", envelope);

			//Get the response
			h resSoap = (h) envelope.a();

			clsResult.Result = Boolean.valueOf(resSoap.d("Result").toString());
			h diffGramNode;

			if (!clsResult.Result)
			{
				if (!resSoap.e("ListMessage"))
				{
					clsResult.messages.add(new ReportMessage("خطا در سرویس نرم افزار حسابداری", ""));
				}
				else
				{
					h listMessageNode = (h) resSoap.d("ListMessage");

					for (int i2 = 0; i2 < listMessageNode.d_(); i2++)
					{
						h oListMessage = (h) listMessageNode.a_(i2);


						String message = "";
						if (oListMessage.e("Message"))
							message = oListMessage.d("Message").toString();
						String expMessage = "";
						if (oListMessage.e("ExpMessage"))
							expMessage = oListMessage.d("ExpMessage").toString();
						clsResult.messages.add(new ReportMessage(message, expMessage));

					}
				}
			}
			else
			{
				h objDataNode = (h) resSoap.d("Data");
				diffGramNode = (h) objDataNode.d("diffgram");
				if (diffGramNode.e("DocumentElement"))
					clsResult.DocumentElement = (h) diffGramNode.d("DocumentElement");
			}

			if (resSoap.e("DataSum"))
			{
				h dataSumNode = (h) resSoap.d("DataSum");

				for (int i2 = 0; i2 < dataSumNode.d_(); i2++)
				{
					h oColumnSum = (h) dataSumNode.a_(i2);


					String columnName = "";
					if (oColumnSum.e("ColumnName"))
						columnName = oColumnSum.d("ColumnName").toString();

					String value = "";
					if (oColumnSum.e("Value"))
						value = oColumnSum.d("Value").toString();

					clsResult.columnSums.add(new ColumnSum(columnName, value));

				}
			}

		}
		catch (Exception exp)
		{
			clsResult.Result = false;
			clsResult.messages.add(new ReportMessage("خطا در برقراری ارتباط با سرور", exp.getMessage()));
		}
		return clsResult;
	}

	public static boolean saveReport(String reportId, ArrayList<ChartData> currentReportItems)
	{
		File dir = new File(reportDirectory);
		if (!dir.exists())
			dir.mkdirs();

		boolean result = false;
		try
		{
			FileOutputStream fileOut = new FileOutputStream(reportDirectory + "/Report_" + reportId + ".ramn");
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			ReportItemList reportItemList = new ReportItemList();
			reportItemList.addAll(currentReportItems);
			out.writeObject(reportItemList);
			out.close();
			fileOut.close();
			result = true;
		}
		catch (Exception exp)
		{
			exp.getMessage();
		}
		return result;
	}

	public ArrayList<ChartData> loadReport(String reportId)
	{
		ReportItemList list = new ReportItemList();
		try
		{
			FileInputStream fileIn = new FileInputStream(reportDirectory + "/Report_" + reportId + ".ramn");
			ObjectInputStream in = new ObjectInputStream(fileIn);
			list = (ReportItemList) in.readObject();
			in.close();
			fileIn.close();
		}
		catch (Exception i)
		{
			i.getMessage();
		}
		return list;
	}

}
