/*
 * Draws a full ring as the track, with a round-capped arc over it whose sweep is the stored
 * progress times 360°, starting at the top. setSweepAngle clamps its argument to 0..1 and requests
 * a redraw. onDraw fits the largest centred square inside the padding, and insets it by half the
 * stroke so the stroke isn't clipped.
 */
package com.bravatro.rubbishClassxiaomi.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravatro.rubbishClassxiaomi.R;

/**
 * 答题进度：半透明圆环为底，黄色圆弧为已答比例，从顶部顺时针
 */
public class ProgressView extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF rectF = new RectF();
    /**
     * 进度 0..1
     */
    private float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        // 半透明白色底环（放在蓝色卡片上）
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_fcd313));
    }

    /**
     * 设置进度（已答题数 / 总题数），超出 0..1 的按边界算
     */
    public void setSweepAngle(float progress) {
        // The argument is a fraction, not an angle: 0.25 sweeps 90°, 1.2 draws a full circle and
        // -0.1 draws only the track.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // When the space is no wider than one stroke there is no room for a ring, so nothing is
        // drawn.
        if (size <= 2 * half) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        // For example, a 100 px square with a 4 px stroke at density 1 gives an oval from 2 to 98,
        // so the outer edge of the stroke touches the square.
        rectF.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rectF, 0, 360, false, trackPaint);
        if (progress > 0) {
            // In Android's clockwise angles, -90° is the top, so a 90° sweep ends at the
            // right-hand side.
            canvas.drawArc(rectF, -90, 360 * progress, false, progressPaint);
        }
    }
}
