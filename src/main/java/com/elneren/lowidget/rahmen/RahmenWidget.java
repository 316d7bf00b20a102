/*
 * Shows a chosen picture inside a coloured frame. The constructor builds the frame from padding
 * and background colour and adds a centre-cropping ImageView. On attach the choice string is
 * parsed as a content URI and the image is decoded in two passes, bounds first and then
 * subsampled. The private decode helper opens a new stream for each pass, since a stream that has
 * been read once cannot be read again.
 */
package com.elneren.lowidget.rahmen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo frame widget: the picture its setup screen chose, in a plain frame, which shows alone
 * while the picture can't be read.
 */
public final class RahmenWidget extends LauncherWidgetView {
    /** The longest side a picture is decoded at, at most twice this. */
    private static final int MAX_SIZE = 1024;
    final ImageView picture;

    public RahmenWidget(Context context) {
        super(context);
        int frame = getResources().getDimensionPixelSize(R.dimen.rahmen_frame_width);
        // Equal padding on all four sides leaves the background colour showing as the frame around
        // the picture.
        setPadding(frame, frame, frame, frame);
        setBackgroundColor(getResources().getColor(R.color.rahmen_frame));
        picture = new ImageView(context);
        // CENTER_CROP fills the frame while keeping the picture's proportions and cuts off
        // whatever overflows.
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String choice = WidgetCreateActivity.getChoice(this);
        if (choice == null) {
            return;
        }
        // A missing, unreadable or no longer permitted picture ends in IOException or
        // SecurityException, which are caught, leaving only the frame.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            decode(Uri.parse(choice), options);
            // Integer division picks the step: a 3000x2000 picture gives 3000/1024 = 2 and is
            // decoded at 1500x1000, and anything under 2048 on its longer side gives 1, full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
            // Must be reset, or the second pass would also return no bitmap.
            options.inJustDecodeBounds = false;
            picture.setImageBitmap(decode(Uri.parse(choice), options));
        } catch (IOException | SecurityException e) {
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // Each call opens its own stream and closes it in finally, even when decoding throws.
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
