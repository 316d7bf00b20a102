package com.kk.handyswipe.pick.avatar;

import android.graphics.drawable.BitmapDrawable;

/**
 * The final step in the builder -- return the LetterAvatarDrawable
 */
public interface AvatarFactory {

    /**
     * Each call builds a new drawable from the builder's current fields.
     */
    LetterAvatarDrawable makeTextAvatar(String text, int color);

    LetterAvatarDrawable makeImageAvatar(BitmapDrawable icon, int color);
}
