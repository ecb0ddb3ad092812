// Stand-in for the BOE image-processing library (com.BOEAIBD.imgProcessing.Processing, a private
// native library that no registry serves). Written from its callers in com.galmelix.hzx.pesdk
// (Enhancer, PEAspectRatioActivity, PEDistorActivity): plain Java arithmetic on ARGB int[] pixels,
// row by row, width*height entries.
package com.BOEAIBD.imgProcessing;

public final class Processing {

    private Processing() {
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static int clamp(float v) {
        return clamp(Math.round(v));
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static float luma(int r, int g, int b) {
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }

    /** Adds offset (-100..100, 0 leaves the picture as it is) to every colour channel. */
    public static void brightness(int[] in, int width, int height, int offset, int[] out) {
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            out[i] = argb(c >>> 24, ((c >> 16) & 0xff) + offset, ((c >> 8) & 0xff) + offset, (c & 0xff) + offset);
        }
    }

    /** Scales each channel's distance from mid grey by factor (1.0 leaves it as it is). */
    public static void contrast(int[] in, int width, int height, float factor, int[] out) {
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            out[i] = argb(c >>> 24,
                    clamp(128 + (((c >> 16) & 0xff) - 128) * factor),
                    clamp(128 + (((c >> 8) & 0xff) - 128) * factor),
                    clamp(128 + ((c & 0xff) - 128) * factor));
        }
    }

    /** amount -1..1: -1 gives grey, 0 leaves the colours, 1 doubles their distance from grey. */
    public static void saturation(int[] in, int width, int height, float amount, int[] out) {
        int n = width * height;
        float k = 1f + amount;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float l = luma(r, g, b);
            out[i] = argb(c >>> 24, clamp(l + (r - l) * k), clamp(l + (g - l) * k), clamp(l + (b - l) * k));
        }
    }

    /** level 256 leaves the picture as it is; a smaller level exposes more (channel * 256 / level). */
    public static void exposureControl(int[] in, int width, int height, int level, int[] out) {
        int n = width * height;
        float k = 256f / Math.max(1, level);
        for (int i = 0; i < n; i++) {
            int c = in[i];
            out[i] = argb(c >>> 24, clamp(((c >> 16) & 0xff) * k), clamp(((c >> 8) & 0xff) * k), clamp((c & 0xff) * k));
        }
    }

    /**
     * factor 0.5..1.5, 1.0 leaves the picture as it is: above 1 lifts the dark tones, below 1 deepens
     * them; the light tones stay.
     */
    public static void shadow(int[] in, int width, int height, float factor, int[] out) {
        int n = width * height;
        float amount = (factor - 1f) * 2f;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float dark = 1f - luma(r, g, b) / 255f;
            float w = dark * dark * amount * 0.6f;
            out[i] = argb(c >>> 24, clamp(r + (amount >= 0 ? (255 - r) : r) * w),
                    clamp(g + (amount >= 0 ? (255 - g) : g) * w),
                    clamp(b + (amount >= 0 ? (255 - b) : b) * w));
        }
    }

    /** The picture with its light tones fully recovered (pulled down); the dark tones stay. */
    public static void highlight(int[] in, int width, int height, int[] out) {
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float light = luma(r, g, b) / 255f;
            float w = light * light * 0.5f;
            out[i] = argb(c >>> 24, clamp(r * (1f - w)), clamp(g * (1f - w)), clamp(b * (1f - w)));
        }
    }

    /**
     * Moves the light tones along the line from the picture to its {@link #highlight} version:
     * factor 1.0 leaves the picture, 0.5 gives the highlight version, above 1 brightens the light tones.
     */
    public static void highlightbar(int[] in, int width, int height, int[] highlight, int hlWidth, int hlHeight,
                                    float factor, int[] out) {
        float t = (1f - factor) * 2f;
        for (int y = 0; y < height; y++) {
            int hy = Math.min(hlHeight - 1, y * hlHeight / height);
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                int h = highlight[hy * hlWidth + Math.min(hlWidth - 1, x * hlWidth / width)];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * width + x] = argb(c >>> 24,
                        clamp(r + (((h >> 16) & 0xff) - r) * t),
                        clamp(g + (((h >> 8) & 0xff) - g) * t),
                        clamp(b + ((h & 0xff) - b) * t));
            }
        }
    }

    /** offset -50..50: above 0 warmer (more red, less blue), below 0 cooler. */
    public static void colorTemperature(int[] in, int width, int height, int offset, int[] out) {
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int c = in[i];
            out[i] = argb(c >>> 24, ((c >> 16) & 0xff) + offset, ((c >> 8) & 0xff) + offset / 4, (c & 0xff) - offset);
        }
    }

    /**
     * Changes the picture's aspect: ratio -1..1, 0 keeps it; above 0 stretches it taller, below 0 wider,
     * by up to half of its size. The resampled picture goes into out (row by row, at least
     * newWidth*newHeight long; in and out may be the same array); size gets {height, width}.
     */
    public static void adjustRatio(int[] in, int width, int height, float ratio, int[] out, int[] size) {
        int newWidth = width;
        int newHeight = height;
        if (ratio > 0) {
            newHeight = Math.max(1, Math.round(height * (1f + ratio * 0.5f)));
        } else if (ratio < 0) {
            newWidth = Math.max(1, Math.round(width * (1f - ratio * 0.5f)));
        }
        int[] src = in == out ? in.clone() : in;
        int[] dst = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            int sy = Math.min(height - 1, (int) ((y + 0.5f) * height / newHeight));
            for (int x = 0; x < newWidth; x++) {
                int sx = Math.min(width - 1, (int) ((x + 0.5f) * width / newWidth));
                dst[y * newWidth + x] = src[sy * width + sx];
            }
        }
        System.arraycopy(dst, 0, out, 0, Math.min(dst.length, out.length));
        size[0] = newHeight;
        size[1] = newWidth;
    }

    /**
     * Finds the outline of the subject: the bounding box of the pixels that differ from the border's
     * mean colour. vertex gets its four corners as x,y pairs (top left, top right, bottom right, bottom
     * left); with no clear subject the box is the picture less a tenth on each side. No straight lines
     * are reported: verLines and horLines start with an all-zero group.
     */
    public static void getImageVertex(int[] in, int width, int height, int[] vertex, int[] verLines, int[] horLines) {
        long sr = 0, sg = 0, sb = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            int[] rows = {0, height - 1};
            for (int y : rows) {
                int c = in[y * width + x];
                sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
                count++;
            }
        }
        for (int y = 0; y < height; y++) {
            int[] cols = {0, width - 1};
            for (int x : cols) {
                int c = in[y * width + x];
                sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
                count++;
            }
        }
        int mr = (int) (sr / Math.max(1, count)), mg = (int) (sg / Math.max(1, count)), mb = (int) (sb / Math.max(1, count));
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                int d = Math.abs(((c >> 16) & 0xff) - mr) + Math.abs(((c >> 8) & 0xff) - mg) + Math.abs((c & 0xff) - mb);
                if (d > 60) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right - left < width / 10 || bottom - top < height / 10) {
            left = width / 10;
            top = height / 10;
            right = width - 1 - width / 10;
            bottom = height - 1 - height / 10;
        }
        int[] quad = {left, top, right, top, right, bottom, left, bottom};
        System.arraycopy(quad, 0, vertex, 0, Math.min(8, vertex.length));
        for (int i = 0; i < Math.min(4, verLines.length); i++) verLines[i] = 0;
        for (int i = 0; i < Math.min(4, horLines.length); i++) horLines[i] = 0;
    }

    /**
     * Straightens the quadrilateral vertex (four x,y pairs, any order) of the picture into a rectangle
     * (perspective correction). The result goes into out row by row (in and out may be the same array);
     * size gets {height, width}. Returns 1, or 0 when the corners do not make a usable quadrilateral
     * (a corner outside the picture, or a side shorter than two pixels).
     */
    public static int distortionProcess(int[] in, int width, int height, int[] vertex, int[] out, int[] size, int isMove) {
        float[][] p = new float[4][2];
        for (int i = 0; i < 4; i++) {
            p[i][0] = vertex[2 * i];
            p[i][1] = vertex[2 * i + 1];
            if (p[i][0] < 0 || p[i][1] < 0 || p[i][0] > width || p[i][1] > height) {
                return 0;
            }
        }
        // order: top left (smallest x+y), bottom right (largest x+y), top right (largest x-y), bottom left
        float[] tl = p[0], br = p[0], tr = p[0], bl = p[0];
        for (float[] q : p) {
            if (q[0] + q[1] < tl[0] + tl[1]) tl = q;
            if (q[0] + q[1] > br[0] + br[1]) br = q;
            if (q[0] - q[1] > tr[0] - tr[1]) tr = q;
            if (q[0] - q[1] < bl[0] - bl[1]) bl = q;
        }
        if (tl == br || tl == tr || tl == bl || br == tr || br == bl || tr == bl) {
            return 0;
        }
        // the corners are pixel positions, so a side spans its length plus one pixel
        int outW = Math.round(Math.max(dist(tl, tr), dist(bl, br))) + 1;
        int outH = Math.round(Math.max(dist(tl, bl), dist(tr, br))) + 1;
        if (outW < 3 || outH < 3) {
            return 0;
        }
        // keep the result within the array the caller gave
        float shrink = (float) Math.sqrt(Math.min(1.0, out.length / ((double) outW * outH)));
        outW = Math.max(2, (int) (outW * shrink));
        outH = Math.max(2, (int) (outH * shrink));
        double[] h = homography(new float[][]{{0, 0}, {outW - 1, 0}, {outW - 1, outH - 1}, {0, outH - 1}},
                new float[][]{tl, tr, br, bl});
        if (h == null) {
            return 0;
        }
        int[] src = in == out ? in.clone() : in;
        int[] dst = new int[outW * outH];
        for (int y = 0; y < outH; y++) {
            for (int x = 0; x < outW; x++) {
                double w = h[6] * x + h[7] * y + 1;
                int sx = (int) Math.round((h[0] * x + h[1] * y + h[2]) / w);
                int sy = (int) Math.round((h[3] * x + h[4] * y + h[5]) / w);
                sx = Math.max(0, Math.min(width - 1, sx));
                sy = Math.max(0, Math.min(height - 1, sy));
                dst[y * outW + x] = src[sy * width + sx];
            }
        }
        System.arraycopy(dst, 0, out, 0, dst.length);
        size[0] = outH;
        size[1] = outW;
        return 1;
    }

    private static float dist(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    /** The 8 coefficients of the projective map taking each from[i] to to[i]; null when singular. */
    private static double[] homography(float[][] from, float[][] to) {
        double[][] m = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = from[i][0], y = from[i][1], u = to[i][0], v = to[i][1];
            m[2 * i] = new double[]{x, y, 1, 0, 0, 0, -x * u, -y * u, u};
            m[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -x * v, -y * v, v};
        }
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int r = col + 1; r < 8; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) pivot = r;
            }
            if (Math.abs(m[pivot][col]) < 1e-9) {
                return null;
            }
            double[] t = m[col]; m[col] = m[pivot]; m[pivot] = t;
            for (int r = 0; r < 8; r++) {
                if (r != col) {
                    double f = m[r][col] / m[col][col];
                    for (int k = col; k < 9; k++) m[r][k] -= f * m[col][k];
                }
            }
        }
        double[] h = new double[8];
        for (int i = 0; i < 8; i++) h[i] = m[i][8] / m[i][i];
        return h;
    }
}
