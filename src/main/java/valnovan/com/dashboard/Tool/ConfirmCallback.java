/*
 * MessageDialog calls this only when a listener is set and a button is pressed.
 */
package valnovan.com.dashboard.Tool;

/**
 * Receives the button a MessageDialog was closed with.
 */
public interface ConfirmCallback {
    void onConfirm(ConfirmResult result);
}
