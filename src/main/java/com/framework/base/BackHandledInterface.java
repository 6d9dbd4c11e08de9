/*
 * Contract for handlers that may consume a back press, returning true once handled.
 */
package com.framework.base;

public abstract interface BackHandledInterface {
	public abstract boolean onBackPressed();
}
