package com.kk.handyswipe.pick.avatar;

/**
 * The first stage in the builder to select a shape option
 */
public interface ShapeChooser {

    /**
     * Switches to an oval; otherwise the shape stays a rectangle.
     */
    AvatarFactory asCircle();
}
