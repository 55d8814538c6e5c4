/*
 * Serializable holder for a name, a value and a hint string.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Attribute implements Serializable {
    public String name;
    public String value;
    public String hint;
}
