/*
 * Empty interface extending LauncherContract, so it carries the same BaseColumns names.
 */
package com.elneren.maxlauncher;

interface LauncherFavoritesContract extends LauncherContract {
}
