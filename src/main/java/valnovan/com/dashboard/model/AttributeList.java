/*
 * Serializable ArrayList of Attribute objects that adds no methods of its own.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AttributeList extends ArrayList<Attribute> implements Serializable {
}
