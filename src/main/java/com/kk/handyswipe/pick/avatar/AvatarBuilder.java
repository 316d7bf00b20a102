/*
 * Holds the settings for one avatar and passes itself to the LetterAvatarDrawable constructor,
 * which copies what it needs. Callers go through two stages: ShapeChooser's asCircle, then one of
 * AvatarFactory's make methods. Unset sizes stay at -1, which tells the drawable to use its
 * bounds.
 */
package com.kk.handyswipe.pick.avatar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * Avatar builder class
 */
public final class AvatarBuilder implements ShapeChooser, AvatarFactory {

    String text = "";

    int color = Color.GRAY;
    public int textColor = Color.WHITE;

    int borderWidth = 0;

    /**
     * -1 for width and height makes the drawable measure from getBounds() when it draws.
     */
    int width = -1;
    int height = -1;
    RectShape shape = new RectShape();
    public float cornerRadius;
    Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    /**
     * -1 makes the drawable use half the smaller side as the text size.
     */
    int fontSize = -1;
    BitmapDrawable image;
    boolean bold = false;

    boolean allCaps = true;

    AvatarBuilder() {
    }

    @Override
    public final AvatarFactory asCircle() {
        // A new shape object is created on each call, so a drawable that has already been built
        // keeps the shape it was given.
        shape = new OvalShape();
        return this;
    }

    @Override
    public final LetterAvatarDrawable makeTextAvatar(String text, int color) {
        this.color = color;
        this.text = text;
        // Clearing the image here and the text in makeImageAvatar stops a reused builder from
        // carrying the other kind of content into the next avatar.
        image = null;
        return new LetterAvatarDrawable(this);
    }

    @Override
    public final LetterAvatarDrawable makeImageAvatar(BitmapDrawable iconDrawable, int color) {
        this.color = color;
        image = iconDrawable;
        text = "";
        return new LetterAvatarDrawable(this);
    }
}
