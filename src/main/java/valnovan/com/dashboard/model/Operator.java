/*
 * Lists the ten filter comparison operators by numeric code from 0 to 9. Each instance fills a
 * RuleList with MenuItems that hold the code as a string, a symbol and a Persian label. The static
 * constants and symbolOf map the same codes to the same symbols without needing an instance.
 */
package valnovan.com.dashboard.model;

import valnovan.com.dashboard.search.MenuItem;
import valnovan.com.dashboard.search.RuleList;

import java.io.Serializable;

public class Operator implements Serializable {
    public RuleList operators = new RuleList();

    /**
     * These codes must stay in step with the MenuItem ids added in the constructor and with the
     * cases in symbolOf.
     */
    public static int CONTAINS = 0;
    public static int NOT_CONTAINS = 1;
    public static int EQUALS = 2;
    public static int GREATER_OR_EQUAL = 3;
    public static int LESS_OR_EQUAL = 4;
    public static int GREATER = 5;
    public static int LESS = 6;
    public static int NOT_EQUAL = 7;
    public static int EMPTY = 8;
    public static int NOT_EMPTY = 9;


    public Operator() {
        // Items are added in code order, so each item's position in the list equals its numeric
        // code.
        operators.add(new MenuItem("0", "*?*", "شامل"));
        operators.add(new MenuItem("1", "!?!", "شامل نباشد"));
        operators.add(new MenuItem("2", "=", "مساوی باشد"));
        operators.add(new MenuItem("3", ">=", "بزرگتر و مساوی"));
        operators.add(new MenuItem("4", "<=", "کوچکتر و مساوی"));
        operators.add(new MenuItem("5", ">", "بزرگتر"));
        operators.add(new MenuItem("6", "<", "کوچکتر"));
        operators.add(new MenuItem("7", "!=", "نا مساوی"));
        operators.add(new MenuItem("8", "#", "خالی باشد"));
        operators.add(new MenuItem("9", "!#", "خالی نباشد"));

    }

    /**
     * Maps a code to its symbol, so symbolOf(3) gives ">=". Any index outside 0 to 9 matches no
     * case and returns an empty string.
     */
    public static String symbolOf(int index) {
        String result = "";
        switch (index) {
            case 0:
                result = "*?*";
                break;
            case 1:
                result = "!?!";
                break;
            case 2:
                result = "=";
                break;
            case 3:
                result = ">=";
                break;
            case 4:
                result = "<=";
                break;
            case 5:
                result = ">";
                break;
            case 6:
                result = "<";
                break;
            case 7:
                result = "!=";
                break;
            case 8:
                result = "#";
                break;
            case 9:
                result = "!#";
                break;
        }
        return result;
    }
}
