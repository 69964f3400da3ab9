/*
 * Builds a GradientDrawable with the same radius on all four corners, either filled with one
 * colour or drawn as an outline of it.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class RoundedBackgroundFactory {
    /**
     * Eight radii give two per corner; filled mode sets stroke width 0, and outline mode sets fill
     * colour 0, which is transparent.
     */
    public static GradientDrawable createRoundedBackground(int cornerRadius, int color, boolean filled, int strokeWidth) {
        float radius = (float) cornerRadius;
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(filled ? color : 0);
        gradientDrawable.setStroke(filled ? 0 : strokeWidth, color);
        return gradientDrawable;
    }
}
