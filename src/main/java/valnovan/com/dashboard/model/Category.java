/*
 * Serializable named group with a description and a list of Report items that starts empty rather
 * than null.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Category implements Serializable {
    public String name;
    public String description;
    public ConditionList items = new ConditionList();

    public Category() {
    }

}
