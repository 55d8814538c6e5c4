/*
 * Holds app-wide settings and session state on the Android Application object, so views reach one
 * shared instance through getApplicationContext, as FilterListView does. Every value is a plain
 * field behind a getter and setter, and nothing here is saved or loaded. Typefaces, ids, data
 * source, session and report menu stay null until a caller sets them, so readers must either set
 * them first or handle null.
 */
package valnovan.com.dashboard.Classes;

import valnovan.com.dashboard.model.Category;
import valnovan.com.dashboard.model.Section;
import valnovan.com.dashboard.model.SectionList;

import android.app.Application;
import android.graphics.Typeface;

public class ClassStaticDashboard extends Application {

    private Typeface primaryTypeface = null;
    private Typeface secondaryTypeface = null;
    private Typeface tertiaryTypeface = null;
    /**
     * Stays 0 until setScreenWidth runs; FilterListView measures its filler cells against this
     * value, so set it before calling setHeaderColumns there.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Default year until setYear replaces it.
     */
    private int year = 1394;
    // The system property dashboard.server (e.g. http://127.0.0.1:PORT) points the service calls at another server.
    private String prodServerUrl = System.getProperty("dashboard.server", "http://server.example");
    /**
     * Reads the same dashboard.server property as prodServerUrl, so when it is set both URLs hold
     * the same value; only this one can be changed later, through setBranchServerUrl.
     */
    private String branchServerUrl = System.getProperty("dashboard.server", "http://192.168.1.100");
    private String branchId = null;
    private String fiscalYear = null;
    private String reportGroupId = null;
    /**
     * Whatever setDataSource stores here is what every later getDataSource caller sees.
     */
    private SectionList dataSource = null;
    private Section session = null;
    /**
     * Default text scale; setFontScale accepts any float without a range check.
     */
    private float fontScale=1.3f;
    private Category reportMenu=null;

    public int getScreenWidth() {
        return screenWidth;
    }

    public Category getReportMenu() {
        return reportMenu;
    }

    public void setFontScale(float scale) {
        fontScale=scale;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTertiaryTypeface(Typeface tertiaryTypeface) {
        this.tertiaryTypeface = tertiaryTypeface;

    }

    public void setSession(Section session) {
        this.session = session;
    }

    public int getYear() {
        return year;
    }


    public void setDataSource(SectionList dataSource) {
        this.dataSource = dataSource;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setReportMenu(Category reportMenu) {
        this.reportMenu = reportMenu;
    }

    public SectionList getDataSource() {
        return dataSource;
    }

    public Section getSession() {
        return session;
    }


    public void setFiscalYear(String fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public void setReportGroupId(String reportGroupId) {
        this.reportGroupId = reportGroupId;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }


    public float getFontScale() {
        return fontScale;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public void setPrimaryTypeface(Typeface primaryTypeface) {
        this.primaryTypeface = primaryTypeface;
    }

    public void setSecondaryTypeface(Typeface secondaryTypeface) {
        this.secondaryTypeface = secondaryTypeface;
    }

    public void setBranchServerUrl(String branchServerUrl) {
        this.branchServerUrl = branchServerUrl;
    }

    public String getProdServerUrl() {
        return prodServerUrl;
    }

    public String getBranchServerUrl() {
        return branchServerUrl;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getFiscalYear() {
        return fiscalYear;
    }

    public String getReportGroupId() {
        return reportGroupId;
    }


}
