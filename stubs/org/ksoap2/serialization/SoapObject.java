// Stands in for the ksoap2 SOAP client's SoapObject (no registry here serves ksoap2), written from
// this project's calls: an XML element in a namespace whose properties are its child elements, in
// the order they were added. Requests are built from it and parsed answers are read through it.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
	final String namespace;
	final String name;
	final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * ksoap2's addProperty returns the SoapObject for chaining and records the value's class as
	 * the property type; this one returns nothing and sets no type.
	 */
	public void addProperty(String name, Object value) {
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		properties.add(propertyInfo);
	}

	public void addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
	}

	/** A nested object is written as a child element under its own name. */
	public void addProperty(SoapObject soapObject) {
		addSoapObject(soapObject);
	}

	public void addSoapObject(SoapObject soapObject) {
		addProperty(soapObject.name, soapObject);
	}

	public boolean hasProperty(String name) {
		for (PropertyInfo propertyInfo : properties) {
			if (propertyInfo.name.equals(name))
				return true;
		}
		return false;
	}

	/** The first child element of that name; an absent one throws, so the caller's catch runs. */
	public Object getProperty(String name) {
		for (PropertyInfo propertyInfo : properties) {
			if (propertyInfo.name.equals(name))
				return propertyInfo.value;
		}
		throw new RuntimeException("No property " + name + " in " + this.name);
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	/** name{child=value; ...}, so an empty element reads "anyType{}". */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo propertyInfo : properties) {
			text.append(propertyInfo.name).append('=').append(propertyInfo.value).append("; ");
		}
		return text.append('}').toString();
	}
}
