/*
 * Holds a custom permission name as a string constant, in a nested class mirroring Android's
 * manifest permission layout.
 */
package com.privorix.medicalnetwork;

public final class Manifest {
   public static final class permission {
		
		/**
	     * 自定义权限：com.privorix.nimlib.permission.RECEIVE_MSG
	     */
		public static final String RECEIVE_MSG = "com.privorix.nimlib.permission.RECEIVE_MSG";
	}

}
