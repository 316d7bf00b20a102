/*
 * Lets a view tell its drawable when it starts or stops showing it.
 */
package com.elneren.maxlauncher.widget;

/**
 * A drawable that knows whether a view shows it, so its bitmap can be recycled once none does.
 */
public interface RecyclableDrawable {
    void setDisplayed(boolean displayed);
}
