/*
 * Final class with no members, so it supplies no values.
 */
package com.mirevik;

public final class ConfigDefaults {

	
}
