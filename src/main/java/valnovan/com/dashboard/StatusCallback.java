/*
 * Carries one boolean outcome from an operation; several callbacks here implement it.
 */
package valnovan.com.dashboard;

public interface StatusCallback {

	public abstract void onComplete(final boolean status);

}
