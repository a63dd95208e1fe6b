// Stand-in for the gauge library's SpeedView, which no registry here serves: a plain dial with only
// the members the app calls, under the names it calls them. Not the library's code.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Draws a 270 degree arc from 0 to the top speed, filled up to the speed, with the speed and its
 * unit in the middle.
 */
public class SpeedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private String unit = "";
    private int maxSpeed = 100;
    private float speed;
    private int speedTextColor = Color.WHITE;
    private int unitTextColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private float speedTextSize = 60;
    private float unitTextSize = 30;
    private int backgroundColor = Color.BLACK;
    private float arcWidth = 20;

    /**
     * The attributes reach only View here; the library's SpeedView also reads its own XML
     * attributes from them, such as the unit and the top speed.
     */
    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The unit shown after the speed. */
    public void a(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** The top of the dial's range. */
    public void a(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    /** The speed shown. */
    public void b(float speed) {
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    /** Colour of the speed text. */
    public void b(int color) {
        speedTextColor = color;
        invalidate();
    }

    /** Colour of the unit text. */
    public void c(int color) {
        unitTextColor = color;
        invalidate();
    }

    /** Colour of the range labels at both ends of the arc. */
    public void d(int color) {
        textColor = color;
        invalidate();
    }

    /** Size of the speed text, in pixels. */
    public void c(float size) {
        speedTextSize = size;
        invalidate();
    }

    /** Size of the unit text, in pixels. */
    public void d(float size) {
        unitTextSize = size;
        invalidate();
    }

    /** Colour of the dial's face. */
    public void e(int color) {
        backgroundColor = color;
        invalidate();
    }

    /** Width of the arc, in pixels. */
    public void e(float width) {
        arcWidth = width;
        invalidate();
    }

    /**
     * Draws a face, a track, a fill and text but no indicator needle, which the library's
     * SpeedView draws to point at the speed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - arcWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius + arcWidth, paint);

        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcWidth);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(Color.CYAN);
        canvas.drawArc(arc, 135, 270 * Math.min(speed, maxSpeed) / maxSpeed, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(speedTextColor);
        paint.setTextSize(speedTextSize);
        canvas.drawText(String.format(Locale.US, "%.1f", speed), cx, cy, paint);
        paint.setColor(unitTextColor);
        paint.setTextSize(unitTextSize);
        canvas.drawText(unit.trim(), cx, cy + unitTextSize * 1.5f, paint);
        paint.setColor(textColor);
        paint.setTextSize(unitTextSize / 2);
        canvas.drawText("0", cx - radius * 0.7f, cy + radius, paint);
        canvas.drawText(String.valueOf(maxSpeed), cx + radius * 0.7f, cy + radius, paint);
    }
}
