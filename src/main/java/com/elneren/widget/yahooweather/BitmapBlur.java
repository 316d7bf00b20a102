/*
 * Blurs a bitmap's red, green and blue channels with a sliding window whose weights rise linearly
 * to the centre and fall again. A row pass reads the packed pixels and writes averages into
 * separate red, green and blue arrays. A column pass then reads those arrays and packs the results
 * back into the pixel buffer. Both passes share one circular 33-slot stack, a division lookup
 * table and an edge-index array, and both repeat border pixels past the image edges.
 */
package com.elneren.widget.yahooweather;

import android.graphics.Bitmap;

public final class BitmapBlur
{

	/**
	 * Blurs the bitmap in place with a stack blur of radius 16, first along rows, then along columns.
	 */
	public static Bitmap blur(Bitmap bitmap)
	{
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    int pixels[] = new int[width * height];
	    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	    int widthMax = width - 1;
	    int heightMax = height - 1;
	    int size = width * height;
	    int red[] = new int[size];
	    int green[] = new int[size];
	    int blue[] = new int[size];
	    int edge[] = new int[Math.max(width, height)];
	    // Total window weight: weights 1, 2, ..., 17, ..., 2, 1 for k = -16 to 16 add up to 17 ×
	    // 17 = 289, so a weighted sum divided by it is a weighted average.
	    int divisor = 289;
	    // A lookup replaces a division per channel per pixel; the largest sum is 255 × 289, which
	    // fits inside 256 × 289 entries, and divideTable[578] is 2.
	    int divideTable[] = new int[256 * divisor];
	    for(int n = 0; n < 256 * divisor; n++)
	        divideTable[n] = n / divisor;

	    int stack[][] = new int[33][3];
	    int radius = 16;
	    int stackSize = 33;
	    int rowStart = 0;
	    int index = 0;
	    for(int y = 0; y < height; y++)
	    {
	        int redIn = 0;
	        int greenIn = 0;
	        int blueIn = 0;
	        int redOut = 0;
	        int greenOut = 0;
	        int blueOut = 0;
	        int redSum = 0;
	        int greenSum = 0;
	        int blueSum = 0;
	        for(int k = -radius; k <= radius; k++)
	        {
	            // Out-of-range offsets are clamped to the row, so with width 10, k = -3 reads
	            // pixel 0 and k = 16 reads pixel 9.
	            int pixel = pixels[index + Math.min(widthMax, Math.max(k, 0))];
	            int entry[] = stack[k + radius];
	            entry[0] = (0xff0000 & pixel) >> 16;
	            entry[1] = (0xff00 & pixel) >> 8;
	            entry[2] = pixel & 0xff;
	            int weight = radius + 1 - Math.abs(k);
	            redSum += weight * entry[0];
	            greenSum += weight * entry[1];
	            blueSum += weight * entry[2];
	            // Samples right of the centre go into the incoming sums; the centre and the
	            // samples left of it go into the outgoing sums.
	            if(k > 0)
	            {
	                redIn += entry[0];
	                greenIn += entry[1];
	                blueIn += entry[2];
	            } else
	            {
	                redOut += entry[0];
	                greenOut += entry[1];
	                blueOut += entry[2];
	            }
	        }

	        int stackPointer = radius;
	        for(int x = 0; x < width; x++)
	        {
	            red[index] = divideTable[redSum];
	            green[index] = divideTable[greenSum];
	            blue[index] = divideTable[blueSum];
	            // To slide one step, subtract the outgoing half, then reuse the slot of the sample
	            // leaving the window (centre minus 16, modulo 33) for the new sample.
	            redSum -= redOut;
	            greenSum -= greenOut;
	            blueSum -= blueOut;
	            int entry[] = stack[(stackPointer - radius + stackSize) % stackSize];
	            redOut -= entry[0];
	            greenOut -= entry[1];
	            blueOut -= entry[2];
	            // The clamped source column depends only on x, so it is computed on row 0 and
	            // reused for every later row.
	            if(y == 0)
	                edge[x] = Math.min(x + radius + 1, widthMax);
	            int pixel = pixels[rowStart + edge[x]];
	            entry[0] = (0xff0000 & pixel) >> 16;
	            entry[1] = (0xff00 & pixel) >> 8;
	            entry[2] = pixel & 0xff;
	            redIn += entry[0];
	            greenIn += entry[1];
	            blueIn += entry[2];
	            redSum += redIn;
	            greenSum += greenIn;
	            blueSum += blueIn;
	            stackPointer = (stackPointer + 1) % stackSize;
	            entry = stack[stackPointer % stackSize];
	            redOut += entry[0];
	            greenOut += entry[1];
	            blueOut += entry[2];
	            redIn -= entry[0];
	            greenIn -= entry[1];
	            blueIn -= entry[2];
	            index++;
	        }

	        rowStart += width;
	    }

	    for(int x = 0; x < width; x++)
	    {
	        int redIn = 0;
	        int greenIn = 0;
	        int blueIn = 0;
	        int redOut = 0;
	        int greenOut = 0;
	        int blueOut = 0;
	        int redSum = 0;
	        int greenSum = 0;
	        int blueSum = 0;
	        // Starts 16 rows above the top; while offset is negative, the source is clamped to row
	        // 0.
	        int offset = -radius * width;
	        for(int k = -radius; k <= radius; k++)
	        {
	            int source = x + Math.max(0, offset);
	            int entry[] = stack[k + radius];
	            entry[0] = red[source];
	            entry[1] = green[source];
	            entry[2] = blue[source];
	            int weight = radius + 1 - Math.abs(k);
	            redSum += red[source] * weight;
	            greenSum += green[source] * weight;
	            blueSum += blue[source] * weight;
	            if(k > 0)
	            {
	                redIn += entry[0];
	                greenIn += entry[1];
	                blueIn += entry[2];
	            } else
	            {
	                redOut += entry[0];
	                greenOut += entry[1];
	                blueOut += entry[2];
	            }
	            // Stops advancing at the last row, so with height 3, every k from 2 on reads row
	            // 2.
	            if(k < heightMax)
	                offset += width;
	        }

	        int target = x;
	        int stackPointer = radius;
	        for(int y = 0; y < height; y++)
	        {
	            // Keeps the original alpha byte and packs in the averaged channels; the column
	            // pass reads only the red, green and blue arrays, so overwriting pixels does not
	            // disturb it.
	            pixels[target] = 0xff000000 & pixels[target] | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
	            redSum -= redOut;
	            greenSum -= greenOut;
	            blueSum -= blueOut;
	            int entry[] = stack[(stackPointer - radius + stackSize) % stackSize];
	            redOut -= entry[0];
	            greenOut -= entry[1];
	            blueOut -= entry[2];
	            if(x == 0)
	                edge[y] = Math.min(y + radius + 1, heightMax) * width;
	            int source = edge[y] + x;
	            entry[0] = red[source];
	            entry[1] = green[source];
	            entry[2] = blue[source];
	            redIn += entry[0];
	            greenIn += entry[1];
	            blueIn += entry[2];
	            redSum += redIn;
	            greenSum += greenIn;
	            blueSum += blueIn;
	            stackPointer = (stackPointer + 1) % stackSize;
	            entry = stack[stackPointer];
	            redOut += entry[0];
	            greenOut += entry[1];
	            blueOut += entry[2];
	            redIn -= entry[0];
	            greenIn -= entry[1];
	            blueIn -= entry[2];
	            target += width;
	        }

	    }

	    // Writes into the same bitmap, which setPixels requires to be mutable, and returns that
	    // bitmap.
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    return bitmap;
	}


}
