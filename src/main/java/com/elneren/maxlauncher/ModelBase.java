package com.elneren.maxlauncher;

/**
 * A model that a ModelHolder holds.
 */
interface ModelBase {
}
