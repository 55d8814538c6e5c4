/*
 * No-argument callback; the listener pulls the conditions itself afterwards.
 */
package valnovan.com.dashboard.search;

/**
 * Told when the search button of a SearchDialog is pressed; the conditions are then read with
 * collectResults.
 */
public interface SearchApplyListener {
    void onApply();
}
