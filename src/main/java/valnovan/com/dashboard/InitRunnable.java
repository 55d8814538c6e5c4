/*
 * Runnable that calls MainActivity.setupCharts each time it is run.
 */
package valnovan.com.dashboard;

class InitRunnable implements Runnable {

    final MainActivity activity;

    InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.setupCharts();
    }
}
