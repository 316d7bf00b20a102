/*
 * Holds one ModelBase reference, fixed at construction.
 */
package com.elneren.maxlauncher;

final class ModelHolder {
	final ModelBase model;

	ModelHolder(ModelBase model) {
		this.model = model;
	}
}
