/*
 * Exposes one int constant, assigned once in a static initializer when the class loads.
 */
package com.mirevik;

public final class ResourceIds {

	public static final int resId;

	static {
		resId = 2131296346;
	}
	
}
