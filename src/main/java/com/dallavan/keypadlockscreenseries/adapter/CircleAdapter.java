/*
 * Shows one circle per entry of an int color array in a RecyclerView and reports the color of a
 * tapped circle to an optional listener. Each bind builds a fresh circle drawable from that color
 * through DrawableBuilder and sets it as the item's background. CircleSpacingDecoration spaces the
 * items with a fixed padding.
 */
package com.dallavan.keypadlockscreenseries.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallavan.keypadlockscreenseries.drawable.DrawableBuilder;
import com.rl.lockscreen.passcode.R;

public class CircleAdapter extends RecyclerView.Adapter{
    private Context context=null;
    /**
     * Positions index straight into this array, so the item count is its length and it must not be
     * null.
     */
    private int[] colors=null;
    private OnCircleClickListener listener=null;


    public CircleAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * Returns the adapter so it can be chained after the constructor; with no listener set, taps
     * are ignored.
     */
    public CircleAdapter setListener(OnCircleClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCircleViewHolder((CircleViewHolder)holder, position);
    }

    public CircleViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item, parent, false);
        return new CircleViewHolder(v);
    }

    public void bindCircleViewHolder(CircleViewHolder holder, int position) {
        // Kept final so the click handler below captures this position's color, not the value of a
        // later bind.
        final int c = colors[position];
        Drawable drawable = DrawableBuilder.with(context).setColor(c, true)
                .setShape(R.drawable.circle_shape).apply().getDrawable();
        // setBackground exists only from API 16 (Jelly Bean); older devices need the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            holder.circleView.setBackground(drawable);
        }else{
            holder.circleView.setBackgroundDrawable(drawable);
        }
        // A new listener is set on every bind, so a recycled holder stops reporting the color it
        // showed before.
        holder.circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(c);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder{
        private View circleView;

        public CircleViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circle_view);
        }
    }

    public interface OnCircleClickListener {
        void onItemClick(int color);
    }

    public static class CircleSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int padding;

        public CircleSpacingDecoration(int padding) {
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom stays 0, so rows are spaced by the top offset alone. With padding 8,
            // neighbours in a row are 16 apart (8 right plus 8 left) and rows are 8 apart.
            outRect.bottom = 0;
            outRect.right = padding;
            outRect.left = padding;
            outRect.top = padding;
        }
    }
}
