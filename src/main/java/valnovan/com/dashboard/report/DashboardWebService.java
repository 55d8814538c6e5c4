/*
 * Wraps the calls to one SOAP web service and turns the replies into the app's report model. Each
 * public method builds a request in one namespace, posts it to the service URL taken from the
 * application object and reads the reply. The status calls return a ReportResult that holds a
 * success flag, any server messages and the raw DocumentElement node. selectManagerDevice parses
 * its reply by descending through a chain of private readers: branch, IP list, report group,
 * report, field, search field, column values and action. The only shared state is the static
 * timeout and the empty-list template that those readers compare against.
 */
package valnovan.com.dashboard.report;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Classes.DeviceRegistrationInfo;
import valnovan.com.dashboard.model.Attribute;
import valnovan.com.dashboard.model.AttributeList;
import valnovan.com.dashboard.model.Category;
import valnovan.com.dashboard.model.CategoryList;
import valnovan.com.dashboard.model.Cell;
import valnovan.com.dashboard.model.CellList;
import valnovan.com.dashboard.model.Column;
import valnovan.com.dashboard.model.ColumnList;
import valnovan.com.dashboard.model.ConditionList;
import valnovan.com.dashboard.model.Option;
import valnovan.com.dashboard.model.OptionList;
import valnovan.com.dashboard.model.Report;
import valnovan.com.dashboard.model.Section;
import valnovan.com.dashboard.model.SectionList;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Holds no instance state, and all of its methods are static. Each public method casts the
 * Activity's Application to ClassStaticDashboard before its try block, so a different Application
 * type makes the call throw ClassCastException instead of returning a failed result.
 */
public class DashboardWebService {
	/**
	 * Passed to every HttpTransportSE as its timeout in milliseconds, so each call waits up to 30
	 * seconds. It is static and not final, so changing it affects all later calls.
	 */
	private static int timeoutMs = 30000;
	// An empty list node has the same property count as a bare anyType object
	public static SoapObject anyTypeTemplate = new SoapObject("http://dashboard.example/", "anyType");
	
	/**
	 * Sends the device ID and password, and reports the outcome in a ReportResult instead of
	 * throwing once the request is under way. On success the caller reads the reply rows from
	 * documentElement, and on failure it reads messages.
	 */
	public static ReportResult authenticateDevice(Activity parentActivity, String managerDeviceId, String password) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "AuthenticateDevice";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);
		
		PropertyInfo param1 = new PropertyInfo();
		param1.setName("ManagerDeviceID");
		param1.setValue(managerDeviceId);
		param1.setType(String.class);
		xmlReq.addProperty(param1);
		
		PropertyInfo param2 = new PropertyInfo();
		param2.setName("Password");
		param2.setValue(password);
		param2.setType(String.class);
		xmlReq.addProperty(param2);
		
		// 110 is ksoap2's SoapEnvelope.VER11, which is SOAP 1.1. Setting dotNet makes ksoap2 write
		// the parameters in the form an ASP.NET service expects.
		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			// The SOAPAction header is the namespace followed by the method name, so it must match
			// the name used in the request object above.
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// Boolean.valueOf is true only for "true" in any letter case. Any other text,
			// including "anyType{}" for an empty element, gives false and never throws.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			// Server messages are gathered only when Result is false. Each child of ListMessage
			// must carry both Message and ExpMessage, or the lookup throws into the catch below.
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}

			// The reply is read down to Data, then diffgram, then DocumentElement whatever Result
			// said. If any of these nodes is missing or is not a SoapObject, the exception lands
			// in the catch.
			SoapObject data = (SoapObject)result.getProperty("Data");
			
			SoapObject diffgram = (SoapObject)data.getProperty("diffgram");
			
			SoapObject docElement = (SoapObject)diffgram.getProperty("DocumentElement");
			
			reportResult.documentElement = docElement; 
			
		} catch (Exception e) {
			// Any exception in the try lands here, whether it comes from the network, a bad cast
			// or a missing property. The flag is forced to false even if Result had been true, and
			// one more message is appended after any server messages already gathered.
			reportResult.success = false;
			// The first argument is a fixed text. The second is the exception's own message, which
			// can be null here, unlike in listManagerTypes.
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", e.getMessage());
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}
	
	/**
	 * Returns the parsed branch tree for one device. A failed call or parse is thrown on to the
	 * caller, so an empty list always means no branches.
	 */
	public static SectionList selectManagerDevice(Activity parentActivity, String managerDeviceId) {
		// Created before the call and filled in place by readCustomerBranches. It is returned only
		// when the whole parse succeeds.
		SectionList customerBranches = new SectionList();
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "SelectManagerDevice";
		
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);
		PropertyInfo param1 = new PropertyInfo();
		param1.setName("ManagerDeviceID");
		param1.setValue(managerDeviceId);
		param1.setType(String.class);
		xmlReq.addProperty(param1);
		
		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();
			// The response node is itself the branch list. Each of its children is parsed as one
			// branch, in reply order.
			readCustomerBranches(customerBranches, result);
		} catch (Exception e) {
			// A partial list is never returned: the caller learns of the failure.
			throw new RuntimeException(e);
		}
		
		return customerBranches;
	}
	
	/**
	 * Adds one Section per child of the node, in the order the server sent them. Each Section is
	 * completed with its IP options and report groups before it is added, so an exception partway
	 * leaves a list that selectManagerDevice then discards.
	 */
	private static void readCustomerBranches(SectionList customerBranches, SoapObject customerBranchesNode) {
		for (int i = 0; i < customerBranchesNode.getPropertyCount(); i++)
		{
			SoapObject customerBranchNode = (SoapObject)customerBranchesNode.getProperty(i);
			// These four properties are required, because getProperty on a missing name throws and
			// aborts the parse. Their text is copied as is, so an empty element comes through as
			// "anyType{}".
			String customerBranchIDResponse = customerBranchNode.getProperty("CustomerBranchID").toString();
			String softIDResponse = customerBranchNode.getProperty("SoftwareID").toString();
			String softNameResponse = customerBranchNode.getProperty("SoftwareName").toString();
			String customerBranchNameResponse = customerBranchNode.getProperty("CustomerBranchName").toString();
			
			Section customerBranch = new Section();
			// Branch ID goes to title, software ID to subtitle, software name to caption and
			// branch name to description.
			customerBranch.title = customerBranchIDResponse;
			customerBranch.subtitle = softIDResponse;
			customerBranch.caption = softNameResponse;
			customerBranch.description = customerBranchNameResponse;
			
			// ListMainFormReportID is optional. When it is absent, chartReportIds is left
			// unassigned.
			if (customerBranchNode.hasProperty("ListMainFormReportID")) {
				SoapObject listMainFormReportIDs = (SoapObject)customerBranchNode.getProperty("ListMainFormReportID");
				ArrayList<String> arrayList = new ArrayList<String>();
				for (int k=0; k < listMainFormReportIDs.getPropertyCount(); k++) {
					arrayList.add(listMainFormReportIDs.getProperty(k).toString());
				}
				// Each child of the list becomes one String in reply order. An empty list yields a
				// zero-length array, not null.
				customerBranch.chartReportIds = arrayList.toArray(new String[arrayList.size()]);
			}

			// Unlike ListMainFormReportID, both of these lists are required, and a missing one
			// throws before the section is added.
			SoapObject customerBranchIpsNode = (SoapObject)customerBranchNode.getProperty("ListCustomerBranchIP");
			SoapObject reportGroupsNode = (SoapObject)customerBranchNode.getProperty("ListReportGroup");
			
			// IPs are read before groups. The two readers touch different fields of the section,
			// so their order does not change the result.
			readCustomerBranchIps(customerBranch, customerBranchIpsNode);
			readReportGroups(customerBranch, reportGroupsNode);
			
			customerBranches.add(customerBranch);
		}
	}
	
	/**
	 * Fills options with one Option per child of the IP list node.
	 */
	private static void readCustomerBranchIps(Section customerBranch, SoapObject customerBranchIPsNode) {
		// Runs only when the list has a different count than the template, which skips empty
		// lists. An empty list leaves options as it was rather than assigning an empty
		// OptionList.
		if (customerBranchIPsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {
			OptionList optionList = new OptionList();
			// As created, the template has no properties, so the test amounts to a count other
			// than zero.
			for (int j = 0; j < customerBranchIPsNode.getPropertyCount(); j++) {
				Option option = new Option();
				
				SoapObject customerBranchIPNode = (SoapObject)customerBranchIPsNode.getProperty(j);
				String customerBranchIPID = customerBranchIPNode.getProperty("CustomerBranchIPID").toString();
				String ipName = customerBranchIPNode.getProperty("IPName").toString();
				String VIP = customerBranchIPNode.getProperty("VIP").toString();
				String CIP = customerBranchIPNode.getProperty("CIP").toString();
				
				// The IP ID goes to key, IPName to label, VIP to icon and CIP to tooltip. Values
				// are raw toString output, with no "anyType{}" cleanup.
				option.key = customerBranchIPID;
				option.label = ipName;
				option.icon = VIP;
				option.tooltip = CIP;
	
				optionList.add(option);
			}
			
			customerBranch.options = optionList;
		}
	}
	
	/**
	 * Builds one Category per report group and fills each one's reports through readReports before
	 * adding it, so groups keep their reply order.
	 */
	private static void readReportGroups(Section customerBranch, SoapObject reportGroupsNode) {
		// Same empty-list rule: with no groups, categories is left unassigned.
		if (reportGroupsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {
			CategoryList categoryList = new CategoryList();
			for (int j = 0; j < reportGroupsNode.getPropertyCount(); j++) {
				Category category = new Category();
				
				// The ID and name are copied into name and description as raw text. ListReport
				// must be present in each group, or the parse aborts.
				SoapObject reportGroupNode = (SoapObject)reportGroupsNode.getProperty(j);
				String reportGroupID = reportGroupNode.getProperty("ReportGroupID").toString();
				String reportGroupName = reportGroupNode.getProperty("ReportGroupName").toString();
	
				category.name = reportGroupID;
				category.description = reportGroupName;
				
				SoapObject reportsNode = (SoapObject)reportGroupNode.getProperty("ListReport");
				readReports(category, reportsNode);
				
				categoryList.add(category);
			}
			
			customerBranch.categories = categoryList;
		}
	}
	
	/**
	 * Parses each report and its fields, search fields and actions. An empty list leaves items
	 * unassigned.
	 */
	private static void readReports(Category reportGroup, SoapObject reportsNode) {
		if (reportsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {
			// The reports are collected in a ConditionList, which becomes the category's items.
			ConditionList reportList = new ConditionList();
			for (int j = 0; j < reportsNode.getPropertyCount(); j++) {
				Report report = new Report();
				
				SoapObject reportNode = (SoapObject)reportsNode.getProperty(j);
				String reportID = reportNode.getProperty("ReportID").toString();
				String reportCode = reportNode.getProperty("ReportCode").toString();
				String reportName = reportNode.getProperty("ReportName").toString();
				String priority = reportNode.getProperty("Piority").toString();
				// An empty XML element reads back from ksoap2 as "anyType{}". The optional text
				// fields swap it for "": an empty PKColumnName1 gives codeField "", while "CODE"
				// stays "CODE". The property is looked up twice, once to test and once to keep.
				String pkColumnName1 = reportNode.getProperty("PKColumnName1").toString().equals("anyType{}") ? "" : reportNode.getProperty("PKColumnName1").toString();
				String pkColumnName2 = reportNode.getProperty("PKColumnName2").toString().equals("anyType{}") ? "" : reportNode.getProperty("PKColumnName2").toString();
				String pkColumnName3 = reportNode.getProperty("PKColumnName3").toString().equals("anyType{}") ? "" : reportNode.getProperty("PKColumnName3").toString();
				// DrawChart, ISMainReport and GroupBySum get no "anyType{}" cleanup. An empty
				// element in any of them simply parses to false further down.
				String drawChart = reportNode.getProperty("DrawChart").toString();
				String parentPKColumnName1 = reportNode.getProperty("ParentPKColumnName1").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentPKColumnName1").toString();
				String parentPKColumnName2 = reportNode.getProperty("ParentPKColumnName2").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentPKColumnName2").toString();
				String parentPKColumnName3 = reportNode.getProperty("ParentPKColumnName3").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentPKColumnName3").toString();
				String parentDataType1 = reportNode.getProperty("ParentDataType1").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentDataType1").toString();
				String parentDataType2 = reportNode.getProperty("ParentDataType2").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentDataType2").toString();
				String parentDataType3 = reportNode.getProperty("ParentDataType3").toString().equals("anyType{}") ? "" : reportNode.getProperty("ParentDataType3").toString();
				String isMainReport = reportNode.getProperty("ISMainReport").toString();
				String groupBySumParam = reportNode.getProperty("GroupBySum").toString();
				String orderByParameter = reportNode.getProperty("OrderBy").toString().equals("anyType{}") ? "" : reportNode.getProperty("OrderBy").toString();
				
				// ReportID goes to id, ReportCode to name and ReportName to title.
				report.id = reportID;
				report.name = reportCode;
				report.title = reportName;
				// Integer.valueOf throws on empty or non-numeric text. The exception aborts the
				// whole parse and is thrown on by selectManagerDevice.
				report.priority = Integer.valueOf(priority);
				report.codeField = pkColumnName1;
				report.titleField = pkColumnName2;
				report.descriptionField = pkColumnName3;
				// Boolean.valueOf cannot fail, so only the priority parse above can abort this
				// block on bad text.
				report.chartsEnabled = Boolean.valueOf(drawChart);
				report.parentLabel1 = parentPKColumnName1;
				report.parentLabel2 = parentPKColumnName2;
				report.parentLabel3 = parentPKColumnName3;
				report.parentType1 = parentDataType1;
				report.parentType2 = parentDataType2;
				report.parentType3 = parentDataType3;
				report.visible = Boolean.valueOf(isMainReport);
				report.grouped = Boolean.valueOf(groupBySumParam);
				report.sortColumns = orderByParameter;
				
				// The three child lists are required and read in this order: fields, search
				// fields, then actions. A missing one throws before the report is added.
				SoapObject reportFieldsNode = (SoapObject)reportNode.getProperty("ListReportField");
				readReportFields(report, reportFieldsNode);
				
				SoapObject searchFieldsNode = (SoapObject)reportNode.getProperty("ListSearchField");
				readSearchFields(report, searchFieldsNode);
				
				SoapObject reportActionsNode = (SoapObject)reportNode.getProperty("ListAction");
				readReportActions(report, reportActionsNode);
				
				reportList.add(report);
			}
			
			reportGroup.items = reportList;
		}
	}
	
	/**
	 * Parses the display columns of one report. An empty list leaves columns unassigned.
	 */
	private static void readReportFields(Report report, SoapObject reportFieldsNode) {
		// Builds one Column per child, in reply order. Every property but LegendColor is required.
		if (reportFieldsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {
			ColumnList columnList = new ColumnList();
			for (int j = 0; j < reportFieldsNode.getPropertyCount(); j++) {
				Column column = new Column();
				
				SoapObject reportFieldNode = (SoapObject)reportFieldsNode.getProperty(j);
				String reportFieldID = reportFieldNode.getProperty("ReportFieldID").toString();
				String caption = reportFieldNode.getProperty("Header").toString();
				String columnIndex = reportFieldNode.getProperty("ColumnIndex").toString();
				String columnName = reportFieldNode.getProperty("ColumnName").toString();
				String width = reportFieldNode.getProperty("Width").toString();
				String viewDataType = reportFieldNode.getProperty("ViewDataType").toString();
				String columnDataType = reportFieldNode.getProperty("ColumnDataType").toString();
				String isSort = reportFieldNode.getProperty("ISSort").toString();
				String isSum = reportFieldNode.getProperty("ISSum").toString();
				String isSearch = reportFieldNode.getProperty("ISSearch").toString();
				String textAlign = reportFieldNode.getProperty("TextAlign").toString();
				String isAxisParameter = reportFieldNode.getProperty("ISAxis").toString();
				String isLegendParameter = reportFieldNode.getProperty("ISLegend").toString();
				String isRemainParameter = reportFieldNode.getProperty("ISRemain").toString();
				// LegendColor is the only optional field here. When it is absent, value becomes
				// "", while an empty element still yields "anyType{}".
				String legendColor = reportFieldNode.hasProperty("LegendColor") ? reportFieldNode.getProperty("LegendColor").toString() : "";
				String isFormTitle = reportFieldNode.getProperty("ISFormTitle").toString();
				
				// ReportFieldID goes to name, Header to type, ViewDataType to hint, ColumnDataType
				// to defaultValue, TextAlign to format and ColumnName to label.
				column.name = reportFieldID;
				column.type = caption;
				column.hint = viewDataType;
				column.defaultValue = columnDataType;
				column.format = textAlign;
				column.label = columnName;
				// ColumnIndex and Width must be integer text. "anyType{}" or "12.5" throws
				// NumberFormatException, which aborts the whole selectManagerDevice parse.
				column.index = Integer.valueOf(columnIndex);
				column.weight = Integer.valueOf(width);
				// ISSort goes to sortable, ISSum to enabled, ISSearch to required, ISAxis to
				// isChartLabel, ISLegend to isChartValue and ISRemain to searchable. Each is true
				// only for "true" in any case.
				column.sortable = Boolean.valueOf(isSort);
				column.enabled = Boolean.valueOf(isSum);
				column.required = Boolean.valueOf(isSearch);
				column.isChartLabel = Boolean.valueOf(isAxisParameter);
				column.isChartValue = Boolean.valueOf(isLegendParameter);
				column.searchable = Boolean.valueOf(isRemainParameter);
				column.value = legendColor;
				column.primary = Boolean.valueOf(isFormTitle);
				
				columnList.add(column);
			}
			
			report.columns = columnList;
		}
	}
	
	/**
	 * Parses the search inputs of one report. An empty list leaves filterItems unassigned.
	 */
	private static void readSearchFields(Report report, SoapObject searchFieldsNode) {
		// Builds one Cell per search field, in reply order, and completes each one's values before
		// adding it.
		if (searchFieldsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {
			CellList cellList = new CellList();
			for (int j = 0; j < searchFieldsNode.getPropertyCount(); j++) {
				Cell cell = new Cell();
				
				SoapObject searchFieldNode = (SoapObject)searchFieldsNode.getProperty(j);
				String searchTitle = searchFieldNode.getProperty("TextHeader").toString();
				String columnName = searchFieldNode.getProperty("ColumnName").toString();
				String operation = searchFieldNode.getProperty("Operation").toString();
				String columnDataType = searchFieldNode.getProperty("ColumnDataType").toString();
				String isShowOperation = searchFieldNode.getProperty("IsShowOperation").toString();
				String isFixedParamName = searchFieldNode.getProperty("ISFixedParam").toString();
				
				// TextHeader goes to name and ColumnName to label. IsShowOperation and
				// ISFixedParam become selected and hidden.
				cell.name = searchTitle;
				cell.label = columnName;
				// Operation and ColumnDataType must both be integer text. Non-numeric text throws
				// and aborts the whole parse.
				cell.type = Integer.valueOf(operation);
				cell.size = Integer.valueOf(columnDataType);
				cell.selected = Boolean.valueOf(isShowOperation);
				cell.hidden = Boolean.valueOf(isFixedParamName);
				
				// Runs on the same node after the scalar fields, so a throw in either step drops
				// the whole cell.
				readColumnValues(searchFieldNode, cell);
				
				cellList.add(cell);
			}
			report.filterItems = cellList;
		}
	}
	
	/**
	 * ColumnValues is optional. When it is absent, values is left unassigned.
	 */
	private static void readColumnValues(SoapObject searchFieldNode, Cell cell) {
		// When the node is present, each child becomes one String. A present but empty node yields
		// a zero-length array.
		if (searchFieldNode.hasProperty("ColumnValues")) {
			SoapObject columnValuesNode = (SoapObject)searchFieldNode.getProperty("ColumnValues");
			ArrayList<String> arrayList = new ArrayList<String>();
			for (int k=0; k < columnValuesNode.getPropertyCount(); k++) {
				arrayList.add(columnValuesNode.getProperty(k).toString());
			}
			// toArray() without an argument yields an Object[] holding Strings, unlike the
			// String[] built for chartReportIds.
			cell.values = arrayList.toArray();
		}
	}
	
	/**
	 * Unlike the other readers, this always assigns operations. An empty ListAction yields an empty
	 * AttributeList, never an unassigned field.
	 */
	private static void readReportActions(Report report, SoapObject actionsNode) {
		// The list is created before the count check, which is what makes the empty case assign an
		// empty list.
		AttributeList attributeList = new AttributeList();
		if (actionsNode.getPropertyCount() != anyTypeTemplate.getPropertyCount()) {			
			for (int j = 0; j < actionsNode.getPropertyCount(); j++) {
				Attribute attribute = new Attribute();
				
				SoapObject actionNode = (SoapObject)actionsNode.getProperty(j);
				String reportID = actionNode.getProperty("ReportID").toString();
				String reportcode = actionNode.getProperty("ReportCode").toString();
				String reportName = actionNode.getProperty("ReportName").toString();
				
				// Each action's ReportID goes to name, ReportCode to value and ReportName to hint,
				// as raw text.
				attribute.name = reportID;
				attribute.value = reportcode;
				attribute.hint = reportName;
				
				attributeList.add(attribute);
			}
		}

		report.operations = attributeList;
	}
	
	/**
	 * Sends the six text parameters in this order and returns a ReportResult. Server messages, the
	 * DocumentElement rule and the catch behaviour are the same as in authenticateDevice.
	 */
	public static ReportResult checkDeviceCompany(Activity parentActivity, String customerCode, String manufacturer, String model, String version, String resolution, String IMEI) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "DeviceCheckCompany";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);

		// Each parameter is typed as String. A null argument is handed to ksoap2 as a null value
		// rather than skipped.
		PropertyInfo param1 = new PropertyInfo();
		param1.setName("CustomerCode");
		param1.setValue(customerCode);
		param1.setType(String.class);
		xmlReq.addProperty(param1);

		PropertyInfo param2 = new PropertyInfo();
		param2.setName("Manufacturer");
		param2.setValue(manufacturer);
		param2.setType(String.class);
		xmlReq.addProperty(param2);

		PropertyInfo param3 = new PropertyInfo();
		param3.setName("Model");
		param3.setValue(model);
		param3.setType(String.class);
		xmlReq.addProperty(param3);

		PropertyInfo param4 = new PropertyInfo();
		param4.setName("OSVersion");
		param4.setValue(version);
		param4.setType(String.class);
		xmlReq.addProperty(param4);

		PropertyInfo param5 = new PropertyInfo();
		param5.setName("Resolution");
		param5.setValue(resolution);
		param5.setType(String.class);
		xmlReq.addProperty(param5);

		PropertyInfo param6 = new PropertyInfo();
		param6.setName("IMEI");
		param6.setValue(IMEI);
		param6.setType(String.class);
		xmlReq.addProperty(param6);

		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// Parsed with the same Boolean.valueOf rule, so any text other than "true" counts as
			// failure.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}

			// Data, diffgram and DocumentElement must all be present even when Result is false.
			// Otherwise the catch adds one more message and keeps the flag false.
			SoapObject data = (SoapObject)result.getProperty("Data");
			
			SoapObject diffgram = (SoapObject)data.getProperty("diffgram");
			
			SoapObject docElement = (SoapObject)diffgram.getProperty("DocumentElement");
			
			reportResult.documentElement = docElement; 
			
		} catch (Exception e) {
			reportResult.success = false;
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", e.getMessage());
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}
	
	/**
	 * Registers a device by sending one complex parameter built from deviceInfo. Everything after
	 * the call works as in authenticateDevice.
	 */
	public static ReportResult regDevice(Activity parentActivity, DeviceRegistrationInfo deviceInfo) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "RegDevice";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);

		// The fields are nested under a single deviceParams element instead of being sent as
		// top-level parameters. Their serialized form depends on the value types held in
		// deviceInfo.
		SoapObject param1 = new SoapObject("http://dashboard.example/", "deviceParams");
		param1.addProperty("CustomerID", deviceInfo.customerId);
		param1.addProperty("ManagerTypeID", deviceInfo.managerType);
		param1.addProperty("IMEI", deviceInfo.deviceId);
		param1.addProperty("FullName", deviceInfo.fullName);
		param1.addProperty("Password", deviceInfo.password);
		param1.addProperty("Manufacturer", deviceInfo.manufacturer);
		param1.addProperty("Model", deviceInfo.model);
		param1.addProperty("OSVersion", deviceInfo.osVersion);
		// The device's screenSize is sent under the name Resolution, and deviceId under IMEI.
		param1.addProperty("Resolution", deviceInfo.screenSize);
		xmlReq.addProperty(param1);

		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// Same reply handling as the other status calls: parse Result, gather ListMessage on
			// false, then read DocumentElement.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}
			
			SoapObject data = (SoapObject)result.getProperty("Data");
			
			SoapObject diffgram = (SoapObject)data.getProperty("diffgram");
			
			SoapObject docElement = (SoapObject)diffgram.getProperty("DocumentElement");
			
			reportResult.documentElement = docElement;
			
		} catch (Exception e) {
			reportResult.success = false;
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", e.getMessage());
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}
	
	/**
	 * Sends a request with no parameters and returns the reply's DocumentElement in a
	 * ReportResult.
	 */
	public static ReportResult listManagerTypes(Activity parentActivity) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "ListManagerType";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);

		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// Result is read the same way as in authenticateDevice, and messages are gathered only
			// when it is false.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}

			// As in the other calls, DocumentElement is fetched whatever Result said, so a missing
			// Data node sends control to the catch.
			SoapObject data = (SoapObject)result.getProperty("Data");
			
			SoapObject diffgram = (SoapObject)data.getProperty("diffgram");
			
			SoapObject docElement = (SoapObject)diffgram.getProperty("DocumentElement");
			
			reportResult.documentElement = docElement; 
			
		} catch (Exception e) {
			reportResult.success = false;
			// Unlike the other catch blocks, this one swaps a null exception message for "", so
			// the second message text is never null here.
			String errorMessage = (e.getMessage() == null) ? "" : e.getMessage();
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", errorMessage);
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}
	
	/**
	 * Sends the device ID and the new password. It is the only status call that leaves
	 * documentElement unset, so a caller must rely on success and messages alone.
	 */
	public static ReportResult changePassword(Activity parentActivity, String managerDeviceId, String password) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "ChangePassword";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);

		PropertyInfo param1 = new PropertyInfo();
		param1.setName("ManagerDeviceID");
		param1.setValue(managerDeviceId);
		param1.setType(String.class);
		xmlReq.addProperty(param1);
		
		PropertyInfo param2 = new PropertyInfo();
		param2.setName("NewPassword");
		param2.setValue(password);
		param2.setType(String.class);
		xmlReq.addProperty(param2);

		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// With no Data node to read, a true Result ends the try block and the result stays
			// successful.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}
			
		} catch (Exception e) {
			// Only a network, cast or missing-property failure reaches here. A Result of false
			// returns with the server messages and no extra one.
			reportResult.success = false;
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", e.getMessage());
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}

	/**
	 * Asks the service which devices are active for one manager device ID and returns the rows in
	 * documentElement.
	 */
	public static ReportResult getActiveDevices(Activity parentActivity, String managerDeviceId) {
		String serviceUrl = ((ClassStaticDashboard)parentActivity.getApplication()).getProdServerUrl() + "/WebServiceSync.asmx?";
		String methodName = "ActiveDevice";
		ReportResult reportResult = new ReportResult();
		SoapObject xmlReq = new SoapObject("http://dashboard.example/", methodName);

		PropertyInfo param1 = new PropertyInfo();
		param1.setName("ManagerDeviceID");
		param1.setValue(managerDeviceId);
		param1.setType(String.class);
		xmlReq.addProperty(param1);

		SoapSerializationEnvelope soapReq = new SoapSerializationEnvelope(110);
		soapReq.dotNet = true;
		soapReq.setOutputSoapObject(xmlReq);
		HttpTransportSE co = new HttpTransportSE(serviceUrl + 
				methodName, timeoutMs);
		try {
			co.call("http://dashboard.example/" + methodName, soapReq);
			SoapObject result = (SoapObject)soapReq.getResponse();

			// Reply handling matches authenticateDevice: Result decides success, and ListMessage
			// is read only on false.
			reportResult.success = Boolean.valueOf(result.getProperty("Result").toString());
			
			if (!reportResult.success) {
				SoapObject messagesNode = (SoapObject)result.getProperty("ListMessage");
				for (int j=0 ; j< messagesNode.getPropertyCount(); j++) {
					SoapObject messageNode = (SoapObject)messagesNode.getProperty(j);
					String message = messageNode.getProperty("Message").toString();
					String systemMessage = messageNode.getProperty("ExpMessage").toString();
					reportResult.messages.add(new ReportMessage(
							message, systemMessage ));
				}
			}
			
			// A reply without Data, diffgram or DocumentElement throws here, so even a successful
			// Result comes back as a failure.
			SoapObject data = (SoapObject)result.getProperty("Data");
			
			SoapObject diffgram = (SoapObject)data.getProperty("diffgram");
			
			SoapObject docElement = (SoapObject)diffgram.getProperty("DocumentElement");
			
			reportResult.documentElement = docElement;
			
		} catch (Exception e) {
			// The fixed message and the exception message, which may be null, are appended after
			// any server messages already gathered.
			reportResult.success = false;
			ReportMessage reportMessage = new ReportMessage("خطا در برقراری ارتباط با سرور", e.getMessage());
			reportResult.messages.add(reportMessage);
		}
		
		return reportResult;
	}
}
