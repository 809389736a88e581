/*
 * Lets the user choose a lock-screen wallpaper, either one of twelve bundled asset images shown in
 * a two-column grid or any image picked through the system chooser. Both paths write an image URI
 * under "key_wallpaper_uri" in PreferencesHelper and then call onWallpaperChanged, which opens
 * SetWallpaperActivity to preview the result. A picked image is first loaded with Universal Image
 * Loader and written to a fixed file in internal storage, with a progress dialog shown while it
 * loads. The grid adapter is created in a posted Runnable because the cell size comes from the
 * RecyclerView's measured width.
 */
package com.dallavan.keypadlockscreenseries.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dallavan.keypadlockscreenseries.fragment.ProgressDialogFragment;
import com.dallavan.keypadlockscreenseries.util.AppUtils;
import com.dallavan.keypadlockscreenseries.prefs.PreferencesHelper;
import com.rl.lockscreen.passcode.R;

import java.io.File;

public class WallpaperActivity extends AppCompatActivity {

    private static final int SPAN_COUNT = 2;
    /**
     * Ties the chooser result back to this request in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 273;
    private static final String TAG = WallpaperActivity.class.getSimpleName();
    /**
     * The number of grid cells. Asset names run from s1.jpg to s12.jpg, so this must match the
     * number of bundled files.
     */
    private static int wallpaperCount = 12;
    RecyclerView recyclerView;
    private ProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empties the image loader's in-memory cache before the grid loads its thumbnails.
        ImageLoader.getInstance().clearMemoryCache();
        setContentView(R.layout.change_wallpaper_layout);
        setupRecycler();
        setupFab();
        setupToolbar();
    }

    /**
     * Lets the anonymous listeners below reach the activity without writing
     * WallpaperActivity.this.
     */
    public Activity getActivity() {
        return this;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_wallpaper);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    private void setupFab() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Asks for any image type through ACTION_GET_CONTENT, wrapped in a chooser so the
                // user picks the source app.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "Pick"), REQUEST_PICK_IMAGE);
            }

        });
    }

    /**
     * Opens the preview activity and confirms with a toast; both selection paths end here after
     * saving the URI.
     */
    private void onWallpaperChanged() {
        startActivity(new Intent(this, SetWallpaperActivity.class));
        Toast.makeText(this, R.string.alert_wallpaper_changed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the result unless it is this request, the user confirmed, and a content URI came
        // back.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                // The file name is fixed, so each new pick overwrites the last saved wallpaper.
                // mkdirs creates the wp folder on first use.
                final File wallpaperFile = new File(getFilesDir() + "/wp/", "bg_lck.jpg");
                wallpaperFile.getParentFile().mkdirs();
                ImageLoader.getInstance().loadImage(data.getData().toString(),
                        AppUtils.getLoadOptions(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                // Created lazily once and reused for later picks.
                                if (progressDialog == null) {
                                    progressDialog = new ProgressDialogFragment();
                                }
                                progressDialog.show(getFragmentManager(), null);
                            }


                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // The Runnable passed here stores the saved file's decoded file
                                // URI, opens the preview, then closes the dialog, so the
                                // preference changes only after the file has been written.
                                AppUtils.saveBitmap(loadedImage, 90, wallpaperFile.getPath(), new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "putting wallpaper path = " + Uri.fromFile(wallpaperFile).toString());
                                        PreferencesHelper.getInstance().putString("key_wallpaper_uri", Uri.decode(Uri.fromFile(wallpaperFile).toString()));
                                        onWallpaperChanged();
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                // Closes the progress dialog and shows a short error toast; the
                                // stored wallpaper preference is not changed.
                                progressDialog.dismiss();

                                Toast.makeText(WallpaperActivity.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    private void setupRecycler() {
        wallpaperCount = 12;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Before layout the RecyclerView reports a width of 0; posting defers the adapter setup
        // until the view has been measured. With a 1080 px width each cell is 540 px wide and
        // (int)(540 * 1.61803) = 873 px tall.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int itemWidth = recyclerView.getWidth() / SPAN_COUNT;
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each cell is a clickable frame holding a single center-cropped
                        // ImageView, with the theme's borderless selectable background as its
                        // foreground for touch feedback.
                        FrameLayout frame = new FrameLayout(parent.getContext());
                        frame.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, (int) (itemWidth * 1.61803f)));
                        ImageView imageView = new ImageView(parent.getContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, (int) (itemWidth * 1.61803f)));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        frame.addView(imageView);
                        TypedValue outValue = new TypedValue();
                        getActivity().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
                        frame.setForeground(ContextCompat.getDrawable(parent.getContext(), outValue.resourceId));
                        frame.setClickable(true);

                        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass
                        // wraps the frame.
                        return new RecyclerView.ViewHolder(frame) {
                            @Override
                            public String toString() {
                                return super.toString();
                            }
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        // The image is child 0 because onCreateViewHolder adds exactly one child
                        // to the frame.
                        ImageView imageView = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
                        final Uri uri = Uri.parse("assets://wallpaper/s" + (position + 1) + ".jpg");
                        ImageLoader.getInstance().displayImage(uri.toString(), imageView, AppUtils.getDisplayOptions());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the asset URI itself; nothing is copied to disk for
                                // bundled wallpapers.
                                PreferencesHelper.getInstance().putString("key_wallpaper_uri", uri.toString());
                                onWallpaperChanged();
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return wallpaperCount;
                    }
                });
                recyclerView.setLayoutManager(new GridLayoutManager(null, SPAN_COUNT));
            }
        });
    }
}
