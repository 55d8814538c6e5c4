package valnovan.com.dashboard.Classes;

/**
 * Plain column descriptor. Width starts at zero, both flags false, and scale 1.3.
 */
public class ColumnInfo {
    public String  key ;
    public String  value ;
    public String  type ;
    public int     width = 0 ;
    public boolean sortable = false ;
    public boolean hidden   = false ;
    public int     index  ;
    public String  text   ;
    public float   scale ;
    public String  unit ;
    public String format;

    public ColumnInfo() {
        scale=1.3f;
    }
}
