/*
 * Serializable list of cells that can count the cells whose hidden flag is false.
 */
package valnovan.com.dashboard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CellList  extends ArrayList<Cell> implements Serializable {

    /**
     * A single linear scan; an empty list gives 0.
     */
    public int countVisible(){
         int result = 0;
        for(Cell cell : this){
            if(!cell.hidden)
                result++;
        }
        return result;
    }
}
