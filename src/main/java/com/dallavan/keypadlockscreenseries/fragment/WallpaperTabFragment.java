/*
 * Shows one category of wallpapers as a three-column grid of thumbnails. The category comes from
 * the "TAB_TYPE" argument, with TYPE_ALL as the fallback, and is passed to a WallpaperLoaderTask
 * started once the grid is set up. When the task returns URLs, the fragment refills the list it
 * shares with the adapter, refreshes the grid and forwards the URLs to the host activity. The
 * activity also gets onLoadStarted when the view is inflated, provided it implements the listener.
 * Tapping a thumbnail loads its image with ImageLoader's shared instance and opens
 * SetWallpaperActivity with the URL.
 */
package com.dallavan.keypadlockscreenseries.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import com.andexert.library.RippleView;
import com.dallavan.keypadlockscreenseries.activity.SetWallpaperActivity;
import com.dallavan.keypadlockscreenseries.task.WallpaperLoaderTask;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.lockscreen.passcode.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTabFragment extends BaseFragment implements WallpaperLoaderTask.OnWallpaperLoadListener {
    private static final int SPACING = 5;
    /**
     * A new loader is created and started every time the view is created.
     */
    private WallpaperLoaderTask wallpaperLoader = null;

    /**
     * Category codes for the "TAB_TYPE" argument, passed unchanged to WallpaperLoaderTask.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_NATURE = 1;
    public static final int TYPE_ABSTRACT = 2;
    public static final int TYPE_CITY = 3;
    public static final int TYPE_ANIMAL = 4;
    public static final int TYPE_FLOWER = 5;
    public static final int TYPE_LOVE = 6;

    WallpaperAdapter adapter;
    int itemWidth;
    int itemHeight;

    /**
     * This same list object is handed to the adapter, so it must be changed in place. If the field
     * were assigned a new list, the adapter would keep showing the old one.
     */
    List<String> wallpaperUrls = new ArrayList<>();
    RecyclerView recyclerView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The activity's onLoadStarted is called here, at inflation, not by the loader, which is
        // why this fragment's own onLoadStarted is empty.
        if(activity instanceof WallpaperLoaderTask.OnWallpaperLoadListener){
            ((WallpaperLoaderTask.OnWallpaperLoadListener)activity).onLoadStarted();
        }

        return inflater.inflate(R.layout.wallpaper_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);

        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced directly; a missing "TAB_TYPE" key falls back to TYPE_ALL.
        wallpaperLoader = new WallpaperLoaderTask(getArguments().getInt("TAB_TYPE", TYPE_ALL));
        wallpaperLoader.setListener(this);
        // The loader starts only after setupRecyclerView, so the adapter already exists when
        // onLoadFinished uses it.
        wallpaperLoader.execute();
    }

    public void setupRecyclerView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        adapter = new WallpaperAdapter(getActivity(), wallpaperUrls);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The grid_item_fadein animation is applied to the grid's children through a
        // LayoutAnimationController, and startLayoutAnimation runs it on the next layout pass.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.grid_item_fadein);
        LayoutAnimationController lac = new LayoutAnimationController(anim);
        recyclerView.setLayoutAnimation(lac);

        recyclerView.setAdapter(adapter);
        recyclerView.startLayoutAnimation();
        // Called from setupRecyclerView, which runs on each view creation, so each new
        // RecyclerView gets exactly one decoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(SPACING));
    }

    @Override
    public void onLoadFinished(List<String> urls) {
        // Replaces the old contents instead of adding to them, so a repeated load doesn't
        // duplicate thumbnails.
        wallpaperUrls.clear();
        wallpaperUrls.addAll(urls);
        adapter.notifyDataSetChanged();

        FragmentActivity activity = getActivity();
        if(activity instanceof WallpaperLoaderTask.OnWallpaperLoadListener){
            ((WallpaperLoaderTask.OnWallpaperLoadListener)activity).onLoadFinished(urls);
        }
    }

    /**
     * Left empty because the start of loading is already signalled to the activity from
     * onCreateView.
     */
    @Override
    public void onLoadStarted() {

    }

    /**
     * Grid space view between view and view.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Each item gets spacing on the left, right and top and none at the bottom. With SPACING
         * 5, neighbouring columns end up 10 px apart, rows 5 px apart, and the grid has a 5 px top
         * edge.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * Holds the thumbnail image and the RippleView whose completion starts the wallpaper screen.
     */
    private static class WallpaperViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        RippleView rippleView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
        }
    }

    /**
     * Declared as a raw RecyclerView.Adapter, so onBindViewHolder casts to WallpaperViewHolder.
     * This works only because createHolder always returns that type.
     */
    private static class WallpaperAdapter extends RecyclerView.Adapter {
        private List<String> urls = new ArrayList<>();
        Point screenSize;
        /**
         * Starting values that the constructor replaces.
         */
        int thumbWidth = 200;
        int thumbHeight = 400;

        Context context;

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((WallpaperViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public WallpaperAdapter(Context context, List<String> urls) {
            this.context = context;
            // Keeps the caller's list reference, so the fragment's in-place updates show up here
            // after notifyDataSetChanged.
            this.urls = urls;
            screenSize = AppUtils.getScreenSize(context);
            // Thumbnails are a third of the screen width and 1.5 times as tall; a 1080 px wide
            // screen gives 360x540.
            thumbWidth = screenSize.x / 3;
            thumbHeight = (int)(1.5 * thumbWidth);
        }

        public List<String> getUrls() {
            return urls;
        }

        public WallpaperViewHolder createHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_wall_item, parent, false);
            return new WallpaperViewHolder(view);
        }

        public void bindHolder(final WallpaperViewHolder holder, final int position) {
            // Loads the URL through ImageLoader's singleton with the app's display options;
            // Universal Image Loader must already be initialised before this call.
            ImageLoader.getInstance().displayImage(urls.get(position), holder.imageView, AppUtils.getDisplayOptions());
            // A tap opens SetWallpaperActivity only after the ripple animation ends, passing type
            // WP_TYPE_URL and the item's URL.
            holder.rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Starts the activity from the context passed to the adapter, which is the
                    // fragment's activity.
                    Intent intent = new Intent(context, SetWallpaperActivity.class);
                    intent.putExtra(SetWallpaperActivity.KEY_WP_TYPE, SetWallpaperActivity.WP_TYPE_URL);
                    intent.putExtra(SetWallpaperActivity.KEY_WP_URL_IMG, urls.get(position));
                    context.startActivity(intent);
                }
            });
        }
    }
}
