/*
 * Serializable table cell holding a name, a label, a type, a size, selected and hidden flags, and
 * an array of values.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Cell implements Serializable {

    public String name;
    public String label;
    public Object[] values;
    public int type;
    public int size;
    public boolean selected = false;
    public boolean hidden = false;

    public Cell() {
    }


    /**
     * Replaces any earlier array with a new one-element array, so values.length is 1 afterwards.
     */
    public void setValue(Object value) {
        values = new Object[1];
        values[0] = value;
    }
}
