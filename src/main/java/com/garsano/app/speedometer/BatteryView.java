/*
 * Redraws a battery gauge whenever setLevel or setCharging stores a value and invalidates. onDraw
 * builds every frame from those two fields, reusing one Paint and one Path, and paints the bolt
 * last so it sits over the bar.
 */
package com.garsano.app.speedometer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery outline filled in proportion to the level in percent, with a yellow bolt while charging.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bolt = new Path();
    private int level;
    private boolean charging;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 50 view, cap is 10, line (the stroke width) is 5 and body is 90.
        float w = getWidth(), h = getHeight(), cap = w / 10, line = h / 10;
        float body = w - cap;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line);
        canvas.drawRect(line / 2, line / 2, body - line / 2, h - line / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(body, h / 3, w, h * 2 / 3, paint);
        paint.setColor(Color.GREEN);
        // The level is clamped to 0..100. The bar spans body less two strokes on each side, so in
        // a 100 by 50 view level 80 gives 70 * 0.8 = 56, a bar from x 10 to 66.
        float fill = (body - 4 * line) * Math.max(0, Math.min(level, 100)) / 100f;
        canvas.drawRect(2 * line, 2 * line, 2 * line + fill, h - 2 * line, paint);
        if (charging) {
            // The style is still FILL, so the bolt is solid; reset clears the previous frame's
            // outline.
            bolt.reset();
            bolt.moveTo(body * 0.55f, 0);
            bolt.lineTo(body * 0.3f, h * 0.55f);
            bolt.lineTo(body * 0.5f, h * 0.55f);
            bolt.lineTo(body * 0.45f, h);
            bolt.lineTo(body * 0.7f, h * 0.45f);
            bolt.lineTo(body * 0.5f, h * 0.45f);
            bolt.close();
            paint.setColor(Color.YELLOW);
            canvas.drawPath(bolt, paint);
        }
    }
}
