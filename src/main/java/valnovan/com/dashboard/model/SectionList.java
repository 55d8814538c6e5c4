/*
 * Serializable list of sections that ConfigStorage saves and loads as a whole, with lookups by
 * exact, case-sensitive title. Every section needs a non-null title, or these lookups throw.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionList extends ArrayList<Section> implements Serializable {

    /**
     * Returns the options of the first section with this title, or null when no title matches.
     */
    public OptionList findOptions(String title) {
        for (Section section : this)
            if ((section.title.equals(title)))
                return section.options;
        return null;
    }


    /**
     * Stops at the first section with this title, so a later section with the same title is never
     * searched. Returns null when either the section or the category name is not found.
     */
    public Category findCategory(String sectionTitle, String categoryName) {
        Section section = null;

        for (Section sec : this)
            if ((sec.title.equals(sectionTitle))) {
                section = sec;
                break;
            }

        if (section != null)
            for (Category category : section.categories)
                if ((category.name.equals(categoryName)))
                    return category;

        return null;
    }

    public Section findSection(String sectionTitle) {
        for (Section sec : this)
            if ((sec.title.equals(sectionTitle))) {
                return sec;
            }
        return null;
    }

}
