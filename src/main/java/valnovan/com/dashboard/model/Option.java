/*
 * Serializable option with a key, a label, tooltip text and an icon string.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Option implements Serializable {
    public String key;
    public String label;
    public String tooltip;
    public String icon;
}
