/*
 * Turns a page about the Y axis according to the effect name. Only the rotation, pivot, scale,
 * translation or alpha that the chosen case touches is set. Everything else keeps the values from
 * the plain switch, which runs first.
 */
package com.elneren.maxlauncher;

import android.view.View;

/**
 * Pages turn about an upright axis as they slide: tilted like a tablet, as the faces of a cube
 * (on their joined edge) or of a drum (on their outer edge) seen from inside or outside, flipped
 * over like a card, or riding a carousel's ring; an accordion's pages fold to their outer edge.
 */
public class PageTurnEffect {
    /** offset: how far the page is from the middle, in pages (-1 to 1); the plain switch first. */
    void transform(View page, float offset, String effect) {
        // Picks the right edge as the pivot when the offset is positive, and the left edge
        // otherwise.
        float joined = offset > 0 ? page.getWidth() : 0f;
        // Only the cube and cylinder cases use the "-in" suffix. It flips the sign of their angle.
        boolean in = effect.endsWith("-in");
        switch (effect) {
            case "tablet":
                page.setRotationY(30f * offset);
                break;
            case "cube-in":
            case "cube-out":
                page.setPivotX(joined);
                // At offset 0.5 a cube page turns 45 degrees.
                page.setRotationY((in ? 90f : -90f) * offset);
                break;
            case "cylinder-in":
            case "cylinder-out":
                page.setPivotX(page.getWidth() - joined);
                page.setRotationY((in ? 45f : -45f) * offset);
                break;
            case "flip":
                // Cancels the page's slide so the card flips in place.
                page.setTranslationX(offset * page.getWidth());
                page.setRotationY(-180f * offset);
                // The page hides past the halfway point of its 180-degree turn, so its back is
                // never drawn.
                page.setAlpha(Math.abs(offset) < 0.5f ? 1f : 0f);
                break;
            case "accordion":
                page.setPivotX(page.getWidth() - joined);
                // At offset 0.25 the page is squeezed to 75% width toward its outer edge.
                page.setScaleX(1f - Math.abs(offset));
                break;
            case "carousel":
                page.setTranslationX(offset * page.getWidth() / 2f);
                page.setRotationY(-60f * offset);
                // At offset 1 the page shrinks to 70% and turns -60 degrees.
                page.setScaleX(1f - 0.3f * Math.abs(offset));
                page.setScaleY(1f - 0.3f * Math.abs(offset));
                break;
            // Any unknown name, "tablet" aside, leaves the page as the plain switch set it.
            default:
                break;
        }
    }
}
