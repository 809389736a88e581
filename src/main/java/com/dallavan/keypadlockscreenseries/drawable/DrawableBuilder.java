package com.dallavan.keypadlockscreenseries.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Makes a shape drawable in a given colour: with(context).setColor(color, mutate)
 * .setShape(resId).apply().getDrawable().
 */
public class DrawableBuilder {
    private final Context context;
    private int color;
    private boolean mutate;
    private int shapeResId;
    private Drawable drawable = null;

    private DrawableBuilder(Context context) {
        this.context = context;
    }

    public static DrawableBuilder with(Context context) {
        return new DrawableBuilder(context);
    }

    /**
     * With mutate the drawable gets a state of its own, so colouring it leaves the other
     * drawables of the same resource as they are.
     */
    public DrawableBuilder setColor(int color, boolean mutate) {
        // Without this call color stays 0, which is fully transparent.
        this.color = color;
        this.mutate = mutate;
        return this;
    }

    public DrawableBuilder setShape(int shapeResId) {
        this.shapeResId = shapeResId;
        return this;
    }

    /**
     * setShape must come first; getDrawable returns null until apply has run.
     */
    public DrawableBuilder apply() {
        drawable = ContextCompat.getDrawable(context, shapeResId);
        if (mutate) {
            drawable = drawable.mutate();
        }
        // A GradientDrawable gets its fill replaced; any other drawable is tinted with SRC_IN,
        // which keeps its alpha outline and paints it in color.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
