/*
 * Serializable tag with a name, a kind string and an integer size.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Tag implements Serializable {
    public String name;
    public String kind;
    public int size;

    public Tag() {
    }

    /**
     * Sets all three fields, whereas the no-argument constructor leaves name and kind null and
     * size at 0.
     */
    public Tag(String name, String kind, int size) {
        this.name = name;
        this.kind = kind;
        this.size = size;
    }

}
