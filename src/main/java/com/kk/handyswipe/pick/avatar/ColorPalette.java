/*
 * Picks a random colour from a fixed list of nine ARGB ints. A single static instance is built
 * when the class loads. Its Random is seeded with the current time, so the order changes from run
 * to run.
 */
package com.kk.handyswipe.pick.avatar;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class ColorPalette {
    public static ColorPalette instance;
    static {
        List colors = Arrays.asList(new Integer[]{
                -957596,
                -686759,
                -416706,
                -1784274,
                -9977996,
                -10902850,
                -14642227,
                -5414233,
                -8366207
        });
        instance = new ColorPalette(colors);
    }

    private final List colors;
    private final Random random;

    private ColorPalette(List colorPicker) {
        colors = colorPicker;
        random = new Random(System.currentTimeMillis());
    }

    public final int nextColor() {
        // nextInt(size) gives an index from 0 to size-1, so it is always within the list.
        return ((Integer) colors.get(random.nextInt(colors.size()))).intValue();
    }
}
