/*
 * MessageDialog.show picks its buttons from this value, and onClick maps presses back through it.
 */
package valnovan.com.dashboard.Tool;

/**
 * Which buttons a MessageDialog offers: OK alone, Yes and No, or Yes, No and a third (Cancel)
 * button whose label setCancelText can change.
 */
public enum DialogButton {
    OK,
    YesNO,
    YesNOCancel;
}
