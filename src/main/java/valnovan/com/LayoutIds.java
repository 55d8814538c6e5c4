/*
 * Holds one static integer constant, datepicker, for other code to refer to.
 */
package valnovan.com;

public final class LayoutIds
{
	public static final int datepicker=2130903076;
}
