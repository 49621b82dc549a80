/*
 * Holds the paints, path and colors used to draw a shadow; setShadowColor derives start, middle
 * and end colors from one base color by replacing its alpha.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Path path;
    public int shadowStartColor;
    public int shadowEndColor;
    public final Paint shadowPaint;
    public Paint transparentPaint;
    public final Paint fillPaint;
    public final Paint blurPaint;
    public int shadowMiddleColor;
    public static final int[] colors3 = new int[3];
    public static final float[] stops3 = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] colors4 = new int[4];
    public static final float[] stops4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

    public ShadowPainter() {
        this.path = new Path();
        this.transparentPaint = new Paint();
        this.shadowPaint = new Paint();
        this.setShadowColor(-16777216);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; blurPaint copies fillPaint's settings when it is built, so
        // later changes to fillPaint do not reach it.
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.blurPaint = new Paint(this.fillPaint);
    }

    public final void setShadowColor(int shadowColor) {
        // Alpha falls from 68 to 20 to 0 across start, middle and end, so the default opaque black
        // -16777216 becomes 0x44000000, 0x14000000 and fully transparent; only the start color is
        // applied to shadowPaint.
        this.shadowStartColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.shadowMiddleColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.shadowEndColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        this.shadowPaint.setColor(this.shadowStartColor);
    }
}
