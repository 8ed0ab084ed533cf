/*
 * Stack blur of an ARGB bitmap in two separable passes. A horizontal pass splits each blurred row
 * into the r, g and b arrays. A vertical pass over those arrays writes the final colors back into
 * the pixel array and keeps each pixel's original alpha. Each pass slides a window of div =
 * 2*radius+1 samples with triangular weights radius+1-|offset|. It keeps a running weighted sum
 * plus the plain sums of the incoming and outgoing halves, so each step costs the same no matter
 * the radius.
 */
package com.cytevan.core.business_center.utils;

import android.graphics.Bitmap;

public class FastBlur {
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // With reuse, the input is blurred in place and must be mutable, since setPixels on an
        // immutable bitmap throws IllegalStateException.
        if (canReuseInBitmap){
            bitmap = sentBitmap;
        }else{
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // The radius check comes after the copy, so a rejected call has already copied the bitmap
        // and then returns null.
        if (radius < 1){
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];

        int[] vmin = new int[Math.max(w, h)];

        // divsum is the total of the triangular weights, ((div+1)/2) squared. For radius 2, div is
        // 5 and the weights 1,2,3,2,1 sum to 9.
        int divsum = div + 1 >> 1;
        divsum *= divsum;
        int temp = 256 * divsum;
        // dv is a division table with dv[i] = i / divsum for every weighted sum up to 255*divsum,
        // so each channel average is one lookup. Radius 2 gives 2304 entries.
        int[] dv = new int[temp];
        for (int i = 0; i < temp; i++) {
            dv[i] = (i / divsum);
        }
        // Circular buffer of the div RGB samples now in the window, indexed through stackpointer.
        int[][] stack = new int[div][3];

        // weight offset for the kernel: radius + 1 - |distance|
        int r1 = radius + 1;
        int stackpointer;
        int yw = 0;
        int yi = 0;
        for (int y = 0; y < h; y++) {
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // This loop primes the window centred on column 0. Negative offsets reuse the first
            // pixel and offsets past the row end clamp to wm, so edge pixels repeat. Offsets of 0
            // or less feed the outgoing sums and positive offsets feed the incoming sums.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[(yi + Math.min(wm, Math.max(i, 0)))];
                int[] sir = stack[(i + radius)];
                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);
                int rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;
            for (int x = 0; x < w; x++) {
                // After writing the current average, the window slides. The outgoing half is
                // subtracted, the oldest sample is replaced by the pixel radius+1 ahead, and the
                // incoming half is added, so rsum becomes the weighted sum centred on x+1.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackRecord = stack[((stackpointer - radius + div) % div)];

                routsum -= stackRecord[0];
                goutsum -= stackRecord[1];
                boutsum -= stackRecord[2];
                // vmin caches the clamped column of each incoming pixel. It is filled on the first
                // row only, because it depends on x alone.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[(yw + vmin[x])];
                stackRecord[0] = ((p & 0xFF0000) >> 16);
                stackRecord[1] = ((p & 0xFF00) >> 8);
                stackRecord[2] = (p & 0xFF);

                rinsum += stackRecord[0];
                ginsum += stackRecord[1];
                binsum += stackRecord[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The sample that is now at the centre moves from the incoming half to the
                // outgoing half.
                stackpointer = (stackpointer + 1) % div;
                stackRecord = stack[(stackpointer % div)];

                routsum += stackRecord[0];
                goutsum += stackRecord[1];
                boutsum += stackRecord[2];

                rinsum -= stackRecord[0];
                ginsum -= stackRecord[1];
                binsum -= stackRecord[2];
                yi++;
            }
            yw += w;
        }
        for (int x = 0; x < w; x++) {
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int j = -radius;

            // This loop primes the vertical window from the row-pass arrays. yp steps by one row
            // width, negative offsets clamp to row 0 through Math.max, and yp stops advancing once
            // j reaches the last row, so the bottom row repeats.
            for (int yp = j * w; j <= radius; ) {
                int index = Math.max(0, yp) + x;

                int[] sir = stack[(j + radius)];

                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];

                int rbs = r1 - Math.abs(j);

                rsum += r[index] * rbs;
                gsum += g[index] * rbs;
                bsum += b[index] * rbs;

                if (j > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                if (j < hm) {
                    yp += w;
                }
                j++;
            }
            yw = x;
            stackpointer = radius;
            for (int y = 0; y < h; y++) {
                int p = yw;

                // The original alpha from pix is kept, and the looked-up red, green and blue
                // averages are packed into the lower 24 bits.
                pix[p] = (0xFF000000 & pix[p] | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum]);

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int[] stackRecord = stack[((stackpointer - radius + div) % div)];
                routsum -= stackRecord[0];
                goutsum -= stackRecord[1];
                boutsum -= stackRecord[2];
                if (x == 0) {
                    // vmin is reused for rows. It now holds the clamped row offset (row times w)
                    // of the incoming sample and is filled during the first column; its length of
                    // max(w, h) fits both uses.
                    vmin[y] = (Math.min(y + radius + 1, hm) * w);
                }
                p = x + vmin[y];

                stackRecord[0] = r[p];
                stackRecord[1] = g[p];
                stackRecord[2] = b[p];

                rinsum += stackRecord[0];
                ginsum += stackRecord[1];
                binsum += stackRecord[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;

                stackRecord = stack[(stackpointer)];


                routsum += stackRecord[0];
                goutsum += stackRecord[1];
                boutsum += stackRecord[2];

                rinsum -= stackRecord[0];
                ginsum -= stackRecord[1];
                binsum -= stackRecord[2];
                yw += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return bitmap;
    }
}
