/*
 * Serializable list of categories that can search the reports of every category for one whose id
 * matches, ignoring case.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryList extends ArrayList<Category> implements Serializable {

    public Report findItem(String itemName) {
        Report item = null;
        for (Category category : this) {
            for (Report p : category.items)
                if (p.id.toLowerCase().equals(itemName.toLowerCase())) {
                    item = p;
                    return item;
                }
        }
        return item;
    }

}
