// Stands in for the ksoap2 SOAP client's SoapSerializationEnvelope (no registry here serves ksoap2),
// written from this project's calls: writes the SOAP 1.1 request from the output SoapObject and
// reads the answer's Body back into SoapObjects (text leaves as String, empty elements as anyType).
package org.ksoap2.serialization;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope {
	private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	/** When true the parameter elements take the request element's namespace, else no namespace. */
	public boolean dotNet;
	private SoapObject outputSoapObject;
	private Object response;

	/** Only SOAP 1.1 (110, the one the project asks for) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		outputSoapObject = soapObject;
	}

	/** Accepted; answers are read generically into SoapObjects, so no class is bound to a name. */
	public void addMapping(String namespace, String name, Class<?> clazz) {
	}

	/** The first child of the answer's method response element (the XxxResult element). */
	public Object getResponse() {
		return response;
	}

	/** The request as UTF-8 bytes; used by HttpTransportSE. */
	public byte[] createRequest() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// ksoap2 also writes an empty Header and, by default, type attributes on each parameter;
		// this request holds only the Body and untyped elements.
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENVELOPE_NS).append("\"><soap:Body>");
		writeObject(xml, outputSoapObject.name, outputSoapObject, "");
		xml.append("</soap:Body></soap:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void writeObject(StringBuilder xml, String elementName, SoapObject object, String defaultNs) {
		String ns = object.namespace == null ? "" : object.namespace;
		writeStart(xml, elementName, ns, defaultNs);
		String childNs = dotNet ? ns : "";
		for (PropertyInfo property : object.properties) {
			if (property.value instanceof SoapObject) {
				writeObject(xml, property.name, (SoapObject) property.value, ns);
			} else {
				writeStart(xml, property.name, childNs, ns);
				if (property.value != null)
					escape(xml, property.value.toString());
				xml.append("</").append(property.name).append('>');
			}
		}
		xml.append("</").append(elementName).append('>');
	}

	private static void writeStart(StringBuilder xml, String elementName, String ns, String defaultNs) {
		xml.append('<').append(elementName);
		if (!ns.equals(defaultNs)) {
			xml.append(" xmlns=\"");
			escape(xml, ns);
			xml.append('"');
		}
		xml.append('>');
	}

	private static void escape(StringBuilder xml, String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': xml.append("&amp;"); break;
				case '<': xml.append("&lt;"); break;
				case '>': xml.append("&gt;"); break;
				case '"': xml.append("&quot;"); break;
				default: xml.append(c);
			}
		}
	}

	/** Reads the answer (used by HttpTransportSE); a SOAP Fault (or an answer with no Body) throws. */
	public void parseResponse(InputStream in) throws IOException {
		response = null;
		Element envelope;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
		}
		Element body = firstChild(envelope, "Body");
		if (body == null)
			throw new IOException("SOAP answer without a Body");
		Element methodResponse = firstChild(body, null);
		// ksoap2 keeps a fault as the body and throws it as a SoapFault from getResponse; here it
		// becomes a plain IOException thrown while the answer is read.
		if (methodResponse != null && "Fault".equals(methodResponse.getLocalName())) {
			Element faultString = firstChild(methodResponse, "faultstring");
			throw new IOException(faultString != null ? faultString.getTextContent() : methodResponse.getTextContent());
		}
		Element result = methodResponse == null ? null : firstChild(methodResponse, null);
		response = result == null ? null : read(result);
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName())))
				return (Element) node;
		}
		return null;
	}

	/** An element with children is a SoapObject of them by local name; a text leaf is its text. */
	private static Object read(Element element) {
		SoapObject object = null;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				if (object == null)
					object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
				object.addProperty(node.getLocalName(), read((Element) node));
			}
		}
		if (object != null)
			return object;
		String text = element.getTextContent();
		// A text leaf comes back as a String here, where ksoap2 gives a SoapPrimitive whose
		// toString is that text.
		return text.trim().length() == 0 ? new SoapObject(element.getNamespaceURI(), "anyType") : text;
	}
}
