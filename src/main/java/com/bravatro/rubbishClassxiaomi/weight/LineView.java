/*
 * Draws LINE_COUNT sine waves across the view, each smaller and fainter than the one before and
 * shifted in phase. An envelope pins both ends of every wave to the vertical centre. start runs an
 * endless one-second animator that sweeps the phase from 0 to 2π and redraws on each frame, which
 * slides the waves sideways. stop and detaching from the window both cancel the animator, and stop
 * also sets the amplitude to 0 so the next draw is a flat line.
 */
package com.bravatro.rubbishClassxiaomi.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.bravatro.rubbishClassxiaomi.R;

/**
 * 语音输入时的声波动画：几条相位不同的正弦线左右流动，停止时是一条直线
 */
public class LineView extends View {
    private static final int LINE_COUNT = 3;

    private Paint paint;
    private Path path = new Path();
    private ValueAnimator animator;
    /**
     * 当前相位（弧度）
     */
    private float phase;
    /**
     * 振幅比例 0..1，停止时为 0
     */
    private float amplitude;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.color_2181F6));
    }

    /**
     * 开始动画，已在播放时不重复开始
     */
    public void start() {
        // Without this check, a second call would start another animator writing the same phase.
        if (animator != null && animator.isRunning()) {
            return;
        }
        amplitude = 1f;
        // One cycle spans exactly 2π, so jumping from 2π back to 0 at each repeat draws the same
        // curve and the motion shows no jump.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 停止动画并恢复成直线
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference lets the next start build a fresh animator.
            animator = null;
        }
        phase = 0;
        amplitude = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled here so the endless animator doesn't keep invalidating a view that is no
        // longer attached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float centerY = height / 2f;
        // The peak offset is half the height less one stroke width, so a line at full amplitude
        // stays inside the view.
        float maxAmplitude = height / 2f - paint.getStrokeWidth();
        for (int i = 0; i < LINE_COUNT; i++) {
            // 越靠后的线振幅越小、越淡
            float scale = 1f - i * 0.3f;
            // Scales 1.0, 0.7 and 0.4 give alphas of about 255, 178 and 102.
            paint.setAlpha((int) (255 * scale));
            path.reset();
            // Samples every 4 px, and min clamps the last step so the path ends exactly at x =
            // width; for example, width 10 samples 0, 4, 8 and 10.
            for (int x = 0; ; x = Math.min(x + 4, width)) {
                float t = (float) x / width;
                // 两端收窄到中线
                float envelope = (float) Math.sin(Math.PI * t);
                // 4π·t gives two full periods across the width, and i·0.8 radians offsets each
                // line. Subtracting phase moves the crests right as the phase grows.
                float y = centerY + (float) (maxAmplitude * amplitude * scale * envelope
                        * Math.sin(4 * Math.PI * t - phase + i * 0.8));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // The clamp would repeat x = width forever, so the loop ends once that point is
                // drawn.
                if (x == width) {
                    break;
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
