/*
 * Eases animations along the curve 1 − base^(−x), scaled so that input 1 maps to exactly 1. The
 * constructor fixes the scale factor once, and getInterpolation applies it. With base 2, input 0.5
 * gives (1 − 0.707) × 2 ≈ 0.586.
 */
package com.elneren.maxlauncher;

import android.view.animation.Interpolator;

public final class ExponentialEaseInterpolator implements
		Interpolator {
	final float normalizer;
	int base;
	int offset;

	public ExponentialEaseInterpolator(int base) {
		this.base = base;
		offset = 0;
		normalizer = 1.0F
				/ easeValue(1.0F, this.base, offset);
	}

	private static float easeValue(float inValue, int base, int offset) {
		return (float) -Math.pow(base, -inValue) + 1.0F + offset * inValue;
	}

	@Override
	public final float getInterpolation(float inValue) {
		float easeValue = easeValue(inValue, base, offset);
		return easeValue * normalizer;
	}
}
