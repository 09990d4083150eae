/*
 * Reads a PictureConfig passed in the launching Intent, or falls back to an empty default. It
 * pages through the URLs with one Glide-loaded ImageView per page, starting at the configured
 * position. A page listener keeps the "n/total" label current. A tap on an image closes the
 * screen. When downloads are enabled, a long press copies Glide's cached file into the Pictures
 * folder on a background thread and reports the outcome with a toast on the UI thread.
 */
package com.welbelix.sns.weight.pictureView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.weight.GlideApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Full-screen viewer: swipes through the configured image URLs from the given position. A tap
 * closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Key under which startActivity stores the Serializable config and onCreate reads it back.
     */
    private static final String EXTRA_CONFIG = "picture_config";

    private PictureConfig mConfig;
    private TextView mTvNumber;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        // Android needs FLAG_ACTIVITY_NEW_TASK when the activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_image_pager);
        mConfig = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (mConfig == null) {
            // The default has an empty URL list, so the pager shows no pages.
            mConfig = new PictureConfig.Builder().build();
        }
        ViewPager viewPager = findViewById(R.id.picture_pager_view_pager);
        mTvNumber = findViewById(R.id.picture_pager_number);
        mTvNumber.setVisibility(mConfig.isShowNumber ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // The explicit showNumber call covers position 0: that page is already current, so
        // setCurrentItem fires no onPageSelected for it.
        viewPager.setCurrentItem(mConfig.position);
        showNumber(mConfig.position);
    }

    private void showNumber(int position) {
        // Converts the zero-based position to one-based. For example, position 2 of 5 URLs shows
        // "3/5".
        mTvNumber.setText((position + 1) + "/" + mConfig.listData.size());
    }

    private void save(final String url) {
        // Runs on its own thread because submit().get() blocks until Glide has fetched or cached
        // the file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File source = GlideApp.with(getApplicationContext()).asFile().load(url).submit().get();
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            mConfig.downloadPath == null ? "" : mConfig.downloadPath);
                    dir.mkdirs();
                    // The file name is the current time in milliseconds followed by ".jpg".
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    // try-with-resources closes both streams even if the copy throws.
                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(target)) {
                        BitmapUtils.copy(in, out);
                    }
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean saved = ok;
                // Toasts must be shown from the UI thread, hence the post back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImagePagerActivity.this, saved ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mConfig.listData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its own ImageView, the same object that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final String url = mConfig.listData.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The long-press save is wired only when needDownload is set. Otherwise a long press
            // does nothing.
            if (mConfig.needDownload) {
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        save(url);
                        return true;
                    }
                });
            }
            GlideApp.with(ImagePagerActivity.this).load(url)
                    .placeholder(mConfig.placeHolder).error(mConfig.placeHolder).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
