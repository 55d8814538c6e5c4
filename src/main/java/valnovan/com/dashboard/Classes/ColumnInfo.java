package valnovan.com.dashboard.Classes;

/**
 * The registered customer and device as AppHelper keeps them in preferences. The register step
 * starts at zero, both flags false, and the font scale at 1.3.
 */
public class ColumnInfo {
    public String  customerId ;
    public String  customerCode ;
    public String  customerName ;
    public int     registerStep = 0 ;
    public boolean finalRegister = false ;
    public boolean isActive   = false ;
    public int     year  ;
    public String  companyName   ;
    public float   fontScale ;
    public String  managerDeviceId ;
    public String password;

    public ColumnInfo() {
        fontScale=1.3f;
    }
}
