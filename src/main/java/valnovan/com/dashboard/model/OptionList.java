/*
 * Serializable ArrayList of Option objects that adds no methods of its own.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionList extends ArrayList<Option> implements Serializable {
}
