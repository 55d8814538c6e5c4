package valnovan.com.dashboard.search;

import java.util.ArrayList;

/**
 * The search operators offered for a condition, as list items (code = operator number,
 * name = its symbol, title = its label).
 */
public class RuleList extends ArrayList<MenuItem> {
}
