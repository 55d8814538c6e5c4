/*
 * Single-method callback interface; the success flag and the loader's second flag arrive together
 * in one call.
 */
package valnovan.com.dashboard.listener;

/**
 * Told by ReportLoader when its load has finished: whether it succeeded, and the loader's second
 * flag (ChartDataListener reads it as offline mode, the chart callbacks as sums only).
 */
public interface ReportLoadListener {
    void onLoad(boolean success, boolean justSum);
}
