/*
 * APP marks an app's own entry; the rest name system consumers, of which PowerUsageSource uses
 * SCREEN.
 */
package com.mirevik;

/**
 * What a usage entry stands for: an app, or one of the system's own consumers.
 */
enum PowerCategory {
	APP, IDLE, CELL, PHONE, WIFI, BLUETOOTH, SCREEN, KERNEL, MEDIASERVER
}
