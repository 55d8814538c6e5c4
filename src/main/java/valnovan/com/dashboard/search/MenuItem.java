/*
 * Serializable entry that ListDialog and ReportListAdapter show and hand back through
 * SelectionCallback.
 */
package valnovan.com.dashboard.search;

import java.io.Serializable;

/**
 * One entry of a spinner, a list dialog or a menu. code identifies it, name is the value it
 * carries (value is the same text), title is what is shown and icon an optional drawable id.
 * With only a code and a title, name and value are the code.
 */
public class MenuItem implements Serializable {

    public String code;
    public String name;
    public String value;
    public String title;
    public int icon;

    /**
     * The three shorter constructors delegate to the four-argument one, with 0 for a missing icon.
     */
    public MenuItem(String code, String title) {
        this(code, code, title, 0);
    }

    public MenuItem(String code, String title, int icon) {
        this(code, code, title, icon);
    }

    public MenuItem(String code, String name, String title) {
        this(code, name, title, 0);
    }

    public MenuItem(String code, String name, String title, int icon) {
        this.code = code;
        this.name = name;
        // value starts equal to name; both fields are public, so they can diverge later.
        this.value = name;
        this.title = title;
        // 0 means no image: ReportListAdapter hides the icon view for it.
        this.icon = icon;
    }
}
