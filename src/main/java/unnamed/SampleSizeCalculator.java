/*
 * Computes bitmap decode sample sizes and display scales for Universal Image Loader's ImageSize
 * and ViewScaleType, capped by the device's maximum GL texture size, which is read once at class
 * load. computeInSampleSize picks an initial power-of-two or integer factor from the source and
 * target sizes, then adjustSampleSize raises it until the decoded image fits maxBitmapSize.
 * computeMaxSampleSize derives a factor from that cap alone.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class SampleSizeCalculator {

    private static ImageSize maxBitmapSize;

    static {
        int[] maxTextureSize = new int[1];
        // If the query writes nothing, for example without a current GL context, the array keeps 0
        // and the 2048 floor below applies.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = maxTextureSize[0];
        int maxHeight = maxTextureSize[0];
        // Max size is at least 2048
        int touchValue = 2048;
        maxWidth = Math.max(maxWidth, touchValue);
        maxHeight = Math.max(maxHeight, touchValue);

        maxBitmapSize = new ImageSize(maxWidth, maxHeight);
    }

    public static int computeMaxSampleSize(ImageSize imageSize) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();

        // Each side is rounded up separately and the larger wins, e.g. 5000x3000 against a 2048
        // cap gives max(3, 2) = 3.
        return Math.max((int) Math.ceil(width / (float) maxWidth), (int) Math.ceil(height / (float) maxHeight));
    }

    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
        int imageWidth = srcSize.getWidth();
        int imageHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        final float widthScale = imageWidth / (float) targetWidth;
        final float heightScale = imageHeight / (float) targetHeight;

        final int destWidth;
        final int destHeight;
        // Fit-inside matches the side with the larger ratio and crop the smaller, e.g. 800x600
        // into 400x400 fit-inside gives ratios 2 and 1.5, so dest is 400x300 and scale 0.5.
        if (viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale
                || viewScaleType == ViewScaleType.CROP && widthScale < heightScale) {
            destWidth = targetWidth;
            destHeight = (int) (imageHeight / widthScale);
        } else {
            destWidth = (int) (imageWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        // Without stretch only downscaling applies, so a smaller image keeps scale 1; with stretch
        // any change in both sides is applied.
        if (!stretch && destWidth < imageWidth && destHeight < imageHeight
                || stretch && destWidth != imageWidth && destHeight != imageHeight) {
            scale = destWidth / (float) imageWidth;
        }
        return scale;
    }

    private static int adjustSampleSize(int sampleSize, int imageWidth, int imageHeight, boolean powerOf2Scale) {
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();
        // Grows the factor until both decoded sides fit the cap, e.g. width 9000, start 2, cap
        // 2048: power-of-two goes 2, 4, 8 (1125 fits), otherwise 2, 3, 4, 5 (1800 fits).
        while (true) {
            boolean isWidthOrHeightInvalid = imageWidth / sampleSize > maxWidth || imageHeight / sampleSize > maxHeight;
            if (!isWidthOrHeightInvalid)
                break;
            if (powerOf2Scale) {
                sampleSize *= 2;
            } else {
                sampleSize++;
            }
        }
        return sampleSize;
    }

    public static int computeInSampleSize(ImageSize sourceSize, ImageSize targetSize, ViewScaleType viewScaleType,
                                          boolean powerOf2Scale) {
        final int sourceWidth = sourceSize.getWidth();
        final int sourceHeight = sourceSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = sourceWidth / 2;
                    final int halfHeight = sourceHeight / 2;
                    // Doubles while either half side divided by scale exceeds the target, so the
                    // decoded image stays at least the target size, e.g. 4000x3000 into 500x500
                    // stops at 4.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    // Integer division: 4000x3000 into 500x500 gives max(8, 6) = 8 here and min(8,
                    // 6) = 6 for crop; a zero target side throws ArithmeticException.
                    scale = Math.max(sourceWidth / targetWidth, sourceHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = sourceWidth / 2;
                    final int halfHeight = sourceHeight / 2;
                    // Crop stops as soon as either side reaches the target, so the decoded image
                    // still covers the target in both sides.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(sourceWidth / targetWidth, sourceHeight / targetHeight);
                }
                break;
        }

        // Integer division yields 0 when the source is smaller than the target, e.g. 300 / 500,
        // and 0 would make adjustSampleSize divide by zero.
        if (scale < 1) {
            scale = 1;
        }
        scale = adjustSampleSize(scale, sourceWidth, sourceHeight, powerOf2Scale);

        return scale;
    }

    public static ImageSize resolveTargetSize(ImageAware sizedView, ImageSize maxImageSize) {
        int width = sizedView.getWidth();
        // A non-positive view size falls back to the maximum size.
        if (width <= 0) width = maxImageSize.getWidth();

        int height = sizedView.getHeight();
        if (height <= 0) height = maxImageSize.getHeight();

        return new ImageSize(width, height);
    }

}
