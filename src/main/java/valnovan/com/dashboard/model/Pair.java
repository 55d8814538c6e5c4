/*
 * Serializable pair of strings; the no-argument constructor leaves both fields null.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;

public class Pair implements Serializable {
    public String first;
    public String second;

    public Pair() {
    }

    public Pair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
