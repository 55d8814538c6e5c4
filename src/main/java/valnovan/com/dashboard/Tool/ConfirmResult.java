/*
 * MessageDialog gives OK only for DialogButton.OK dialogs and Yes for all others.
 */
package valnovan.com.dashboard.Tool;

/**
 * The button a MessageDialog was closed with.
 */
public enum ConfirmResult {
    OK,
    Yes,
    No,
    Cancel;
}
