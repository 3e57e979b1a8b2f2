/*
 * Shows toasts that use a custom padded text view with a rounded, translucent dark background
 * instead of the default layout. One Toast and one background drawable are kept in static fields
 * and reused, so each new message replaces the view and duration of the shared toast. The
 * overloads without a context use a cached context, taken from App the first time it is needed or
 * from the last context passed to show.
 */
package com.sytarix.tool.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytarix.common.App;

public class ToastUtil {
    private static final int TEXT_COLOR = Color.rgb(250,250,250);
    private static final int BACKGROUND_COLOR = Color.argb(150,51,51,51);
    private static final ViewGroup.LayoutParams WRAP_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private static Toast toast;
    private static GradientDrawable bg;
    /**
     * Every show(Context, ...) call overwrites this, so later calls without a context use the last
     * caller's context.
     */
    private static Context appContext;
    private static Context getContext(){
        if(appContext==null){
            appContext = App.getInstance().getLAppContext();
        }
        return appContext;
    }

    /**
     * The radius takes effect only on the first call; later calls return the same drawable with
     * its first radius, and every toast view shares it.
     */
    private static GradientDrawable getBackground(int radius) {
        if (bg == null) {
            bg = new GradientDrawable();
            bg.setCornerRadius(radius);
            bg.setColor(BACKGROUND_COLOR);
        }
        return bg;
    }

    public static void show(Context context, CharSequence hint) {
        show(context, hint,Toast.LENGTH_SHORT);
    }

    public static void show(Context context,CharSequence hint,int duration){
        appContext = context;
        makeToast(context, hint,duration).show();
    }
    public static void show(CharSequence hint){
        show(hint,Toast.LENGTH_SHORT);
    }
    public static void show(CharSequence hint,int duration){
        show(getContext(),hint,duration);
    }

    private static View createView(Context context, CharSequence hint) {
        // Example: if dpToPx returns 30 for 15, the horizontal padding is the value returned for
        // 30 and the corner radius is 30 / 4 = 7 by integer division.
        int vpadding = DimenUtil.dpToPx(context, 15);
        int hpadding = DimenUtil.dpToPx(context, 30);
        TextView textView = new TextView(context);
        textView.setLayoutParams(WRAP_PARAMS);
        textView.setPadding(hpadding, vpadding, hpadding, vpadding);
        textView.setBackgroundDrawable(getBackground(vpadding / 4));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(TEXT_COLOR);
        textView.setText(hint);
        return textView;
    }

    public static Toast makeToast(Context context, CharSequence hint,int duration) {
        View view = createView(context, hint);
        // The toast is created once with the first context given; later calls reuse it and only
        // swap its view and duration.
        if(toast==null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

}
