// Stands in for the ksoap2 SOAP client's PropertyInfo (no registry here serves ksoap2), written from
// this project's calls: one named request parameter of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
	/**
	 * ksoap2 makes these fields public; here they are package-private.
	 */
	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Accepted and not written: the request carries no type attributes, the service binds each
	 * parameter by its element name.
	 */
	public void setType(Object type) {
	}
}
