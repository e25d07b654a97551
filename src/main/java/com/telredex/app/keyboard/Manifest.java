/*
 * Holds one permission name as a constant in a nested permission class.
 */
package com.telredex.app.keyboard;

public final class Manifest {
	public static final class permission {
    	public static final String V1="kr.co.iconnect.inputmethod.ikeypad.theme.V1";
    }
}
