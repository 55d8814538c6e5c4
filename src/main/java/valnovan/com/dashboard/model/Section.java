/*
 * Serializable dashboard section with text fields, chart report ids, and option and category lists
 * that start empty rather than null.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Section implements Serializable {

    public String title;
    public String subtitle;
    public String caption;
    public String description;
    public String[] chartReportIds;
    public OptionList options = new OptionList();
    public CategoryList categories = new CategoryList();

}
