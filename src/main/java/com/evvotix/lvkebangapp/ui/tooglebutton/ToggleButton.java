/*
 * Draws a pill-shaped switch whose knob position is driven by a rebound spring. A click flips
 * toggleOn, moves the spring's target to 1 or 0, redraws and notifies the listener at once. Each
 * spring update then copies the spring's current value into offset and invalidates. As a result
 * the track color changes on the click, while the knob glides across over the following frames.
 */
package com.evvotix.lvkebangapp.ui.tooglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关按钮：点击切换开/关，滑块由弹簧动画移动
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Spring spring;
    /**
     * The logical state. It changes only on click, and there is no setter for it.
     */
    private boolean toggleOn;
    /** 滑块位置，0 为关，1 为开 */
    private float offset;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Origami mapping converts tension 50 and friction 7 into the spring's physics. offset
        // starts at 0, which matches the initial off state.
        spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Runs on each spring step. invalidate schedules onDraw, which reads the new
                // offset.
                offset = (float) spring.getCurrentValue();
                invalidate();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State flips and the listener fires immediately, before the knob animation has
                // finished.
                toggleOn = !toggleOn;
                spring.setEndValue(toggleOn ? 1 : 0);
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        rect.set(0, 0, getWidth(), h);
        // The color follows toggleOn, not offset, so the track switches color on the same frame as
        // the click.
        paint.setColor(toggleOn ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob center runs from r to width minus r. For example, with width 100 and height 40,
        // r is 20, so the center is at 20 when offset is 0 and at 20 + 60 = 80 when offset is 1.
        // The radius r - 2 leaves a 2-pixel rim of track around the knob.
        canvas.drawCircle(r + offset * (getWidth() - h), r, r - 2, paint);
    }
}
