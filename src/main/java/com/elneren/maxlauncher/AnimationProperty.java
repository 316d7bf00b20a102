/*
 * Keys naming view properties to animate and the animation's timing settings.
 */
package com.elneren.maxlauncher;

enum AnimationProperty {
    TRANSLATION_X,
    TRANSLATION_Y,
    SCALE_X,
    SCALE_Y,
    ROTATION_Y,
    ALPHA,

    START_DELAY,
    DURATION,
    INTERPOLATOR,
    WITH_LAYER
}
