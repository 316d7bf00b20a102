/*
 * Produces the blurred background image for the panel. If a PNG is already cached in the app's
 * files directory, that file is decoded. Otherwise the screen background bitmap from
 * HandySwipeManager is blurred and written to that cache. In both cases the bitmap, which may be
 * null, is posted to the manager's openHandler, where BlurredImageSetter applies it to blurImage.
 */
package com.kk.handyswipe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kk.handyswipe.util.SwipeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class BlurredImageLoader implements Runnable {
    final HandySwipeManager service;

    BlurredImageLoader(HandySwipeManager service) {
        this.service = service;
    }

    @Override
    public final void run() {
        //拿到这个文件
        File file = new File(service.context.getFilesDir() + "/handyswipe.blurred_image.png");
        Bitmap blurredBitmap = null;
        // The cache is only checked for existence, so once written it is reused on every later
        // run.
        if (!file.exists()) {
            //拿到模糊之前的图片
            Bitmap screenBitmap = HandySwipeManager.getScreenBackgroundBitmap(service);
            //得到模糊以后的图片
            blurredBitmap = SwipeUtils.blurBitmap(screenBitmap, service.blurImage);
            // If blurBitmap returns null, nothing is saved, but null is still posted and clears
            // the image view.
            if (blurredBitmap != null) {
                try {
                    //将这张图片保存到本地
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 90 has no effect on the output.
                    blurredBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                    outputStream.close();
                    //捕获文件不存在的异常
                } catch (FileNotFoundException e) {
                    String message = "File not found: " + e.getMessage();
                    //捕获IO异常
                } catch (IOException e) {
                    String message = "Error accessing file: " + e.getMessage();
                }
            }
        } else {
            //得到模糊的图像
            blurredBitmap = BitmapFactory.decodeFile(service.context.getFilesDir() + "/handyswipe.blurred_image.png");
        }
        //将这个图片设置为背景
        service.openHandler.post(new BlurredImageSetter(this, blurredBitmap));
    }
}
