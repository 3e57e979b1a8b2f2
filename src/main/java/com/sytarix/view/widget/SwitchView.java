/*
 * The view never toggles itself. performClick asks the listener for the opposite of the current
 * state, and only setState changes state and repaints. onDraw paints a pill track with a knob
 * whose colour and side follow the state.
 */
package com.sytarix.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击只通知监听器，由监听器用 setState 改变状态
 * switch button: a click only tells the listener, which changes the state with setState
 */
public class SwitchView extends View {

    /**
     * 状态：1 关，4 开
     * states: 1 off, 4 on
     */
    private static final int STATE_OFF = 1;
    /**
     * Compared by equality; any value other than this is treated as off when drawing and clicking.
     */
    private static final int STATE_ON = 4;

    /**
     * Every switch starts off until setState is called.
     */
    private int state = STATE_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Returns 1 or 4, not a boolean, so callers compare against those values.
     */
    public int getState() {
        return state;
    }

    public void setState(boolean on) {
        state = on ? STATE_ON : STATE_OFF;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // super still runs any OnClickListener and the click sound before the listener is asked.
        boolean handled = super.performClick();
        // The state is left as it is here. Without a listener a click changes nothing, and with
        // one the click always counts as handled.
        if (listener != null) {
            if (state == STATE_ON) {
                listener.toggleToOff();
            } else {
                listener.toggleToOn();
            }
            return true;
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 52dp by 32dp when the parent does not fix the size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A corner radius of half the height gives the track round ends, and the knob uses the
        // same radius.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state == STATE_ON ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(track, radius, radius, paint);
        // 圆钮：开在右，关在左
        // knob: right when on, left when off
        float cx = state == STATE_ON ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        // The knob is inset by h/12: at 32 px high it gets radius 16 - 2.67 ≈ 13.3 inside the 16
        // px end.
        canvas.drawCircle(cx, radius, radius - h / 12, paint);
    }

    /**
     * 两套名字：toggleToOn/toggleToOff 默认转给 onSwitchOn/onSwitchOff，重写哪套都行
     * two sets of names: toggleToOn/toggleToOff forward to onSwitchOn/onSwitchOff by default, so
     * either set may be overridden
     */
    public interface OnStateChangedListener {

        /**
         * The defaults chain each toggle call to the matching on/off method, so an implementation
         * that overrides only onSwitchOn/onSwitchOff still receives clicks.
         */
        default void toggleToOn() {
            onSwitchOn();
        }

        default void toggleToOff() {
            onSwitchOff();
        }

        default void onSwitchOn() {
        }

        default void onSwitchOff() {
        }
    }
}
