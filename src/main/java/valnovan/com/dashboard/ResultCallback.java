package valnovan.com.dashboard;

/**
 * Receives a single pass-or-fail outcome; LoginTask reports through it.
 */
public interface ResultCallback {
	
	public abstract void onResult(final boolean success);
}
