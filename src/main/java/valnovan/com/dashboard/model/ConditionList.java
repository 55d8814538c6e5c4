/*
 * Serializable list of Report items that can tell whether any of them has its visible flag set.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConditionList extends ArrayList<Report> implements Serializable {

    public boolean hasSelected() {
        boolean result = false;

        for (Report report : this) {
            // The loop keeps scanning after a match; an empty list gives false.
            if (report.visible) {
                result = true;
            }
        }
        return result;
    }


}
