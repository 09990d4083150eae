/*
 * Image picker screen that lists the device's images in a three-column grid, optionally with a
 * camera cell first, and ends with the chosen file paths wrapped as ImageItem objects. Taps on
 * grid images and photos from the camera both go through onPicked. Depending on the shared
 * ImagePicker settings, onPicked toggles a multi-selection that the Done button finishes, opens a
 * crop step in the same activity, or finishes at once with a single path. Camera photos are
 * written to a MediaStore entry and copied into a cache file, and crops are saved as JPEG cache
 * files. The grid layout and the crop layout replace each other through setContentView.
 */
package com.welbelix.sns.weight.imagePicker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.BitmapUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's MediaStore (or takes one with the camera when started with
 * "TAKE"), crops a single image when ImagePicker says so, and returns the files as
 * "extra_result_items" (ArrayList of ImageItem) with result code 1004.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Result code of every successful pick; callers must check for it rather than RESULT_OK.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * Boolean extra; when true the activity opens the camera at once and finishes if that fails or
     * is cancelled.
     */
    public static final String EXTRA_TAKE = "TAKE";

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_STORAGE = 1002;
    private static final int COLUMNS = 3;

    /**
     * Shared settings read at each decision: multi mode, select limit, crop, focus and output
     * size, camera cell and image loader.
     */
    private final ImagePicker mPicker = ImagePicker.getInstance();
    /**
     * Image paths from MediaStore, newest first; they survive a switch to the crop layout and
     * back.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Paths chosen in multi mode, in the order they were tapped.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private boolean mTakeOnly;
    /**
     * MediaStore entry the camera writes into; it is saved across recreation because the activity
     * can be destroyed while the camera app is in front.
     */
    private Uri mCameraUri;
    private TextView mTvDone;
    private GridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTakeOnly = getIntent().getBooleanExtra(EXTRA_TAKE, false);
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        showGrid();
        if (mTakeOnly) {
            // The camera is launched only on a fresh start; after recreation its result arrives
            // through onActivityResult instead of a second launch.
            if (savedInstanceState == null) {
                takePicture();
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", mCameraUri);
    }

    private void showGrid() {
        // Rebuilds the whole grid layout, and is also used to return from the crop layout. Views
        // and the adapter are created anew each time, while mImages and mSelected keep their
        // contents.
        setContentView(R.layout.activity_image_grid_picker);
        findViewById(R.id.image_grid_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvDone = findViewById(R.id.image_grid_done);
        mTvDone.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does nothing while nothing is selected.
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            }
        });
        // Must follow the lookup of mTvDone, which updateDone writes to.
        updateDone();
        RecyclerView recyclerView = findViewById(R.id.image_grid_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        mAdapter = new GridAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // A denied permission only shows a message; the grid then has no images, only the
            // camera cell if it is enabled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImages() {
        // The MediaStore query runs off the main thread, and the result is handed to the UI thread
        // because the adapter and its list may only change there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> images = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Selects the file path column of images larger than 0 bytes, newest first;
                    // paths whose file no longer exists are dropped.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA},
                            MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).exists()) {
                            images.add(path);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading gives an empty grid rather than a partial list.
                    images.clear();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(images);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void takePicture() {
        // Inserting an empty JPEG entry yields the content Uri that the camera app writes the
        // photo into.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            mCameraUri = null;
        }
        if (mCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Grants the camera app write access to that Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_CAMERA);
                return;
            } catch (ActivityNotFoundException e) {
                // Without a camera app, the empty entry is removed again.
                getContentResolver().delete(mCameraUri, null, null);
            }
        }
        // Reached both when the insert failed and when no camera app exists; in camera-only mode
        // the activity then closes.
        Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        if (mTakeOnly) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = null;
        // A successful capture is copied to a cache file; a cancelled or failed one removes the
        // empty entry.
        if (resultCode == RESULT_OK && mCameraUri != null) {
            path = copyToFile(mCameraUri);
        } else if (mCameraUri != null) {
            getContentResolver().delete(mCameraUri, null, null);
        }
        if (path == null) {
            if (mTakeOnly) {
                finish();
            }
            return;
        }
        // The photo then takes the same path as a tapped grid image.
        onPicked(path);
    }

    /**
     * Copies the Uri's content into a new cache file and returns its path, or shows a message and
     * returns null on any failure; the finally block closes whatever the try block did not.
     */
    private String copyToFile(Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = newFile();
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            BitmapUtils.copy(in, out);
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private File newFile() {
        // External cache when available, else the internal cache; file names come from the current
        // time in milliseconds.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void onPicked(String path) {
        // Multi mode toggles the path: tapping a selected image removes it, and an unselected one
        // is added only while fewer than the limit are chosen, e.g. with limit 9 the tenth tap
        // only shows a message.
        if (mPicker.isMultiMode()) {
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mPicker.getSelectLimit()) {
                mSelected.add(path);
            } else {
                Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            }
            updateDone();
            mAdapter.notifyDataSetChanged();
        } else if (mPicker.isCrop()) {
            showCrop(path);
        } else {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
        }
    }

    private void updateDone() {
        // Shows the count over the limit, e.g. 2 chosen with limit 9 gives 完成(2/9).
        mTvDone.setText("完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
    }

    private void showCrop(String path) {
        // The first pass reads only the bounds; the sample size then doubles until the longest
        // side fits 2048 px, e.g. 6000x4000 goes 6000, 3000, 1500 and decodes at 1/4 as 1500x1000.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded ends here with a message, and the grid stays in place.
        if (bitmap == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(R.layout.activity_image_grid_crop);
        final CropImageView cropView = findViewById(R.id.image_crop_view);
        // Focus is set before the bitmap; each call resets the frame and fit, and the view resets
        // again once it is laid out.
        cropView.setFocus(mPicker.getFocusWidth(), mPicker.getFocusHeight());
        cropView.setBitmap(bitmap);
        findViewById(R.id.image_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to a rebuilt grid, or closes the activity in camera-only mode.
                if (mTakeOnly) {
                    finish();
                } else {
                    showGrid();
                }
            }
        });
        findViewById(R.id.image_crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is scaled to the picker's output size and saved as a JPEG at quality 90
                // in a new cache file.
                Bitmap cropped = cropView.getCropBitmap(mPicker.getOutPutX(), mPicker.getOutPutY());
                try {
                    File file = newFile();
                    OutputStream out = new FileOutputStream(file);
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    ArrayList<String> one = new ArrayList<>();
                    one.add(file.getAbsolutePath());
                    finishWith(one);
                } catch (Exception e) {
                    // On a write failure the crop layout stays open for another try.
                    Toast.makeText(ImageGridActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void finishWith(List<String> paths) {
        // Wraps each path in an ImageItem and returns the list under EXTRA_RESULT_ITEMS with
        // RESULT_CODE_ITEMS.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(new ImageItem(path));
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * With the camera cell shown, grid position 0 is the camera and image i sits at position i
         * + 1.
         */
        private int offset() {
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return mImages.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Square cells one third of the screen width, e.g. 360 px on a 1080 px wide screen;
            // that width is also the size the loader decodes thumbnails at.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Overlay label over the image, used for the camera caption and the check mark.
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            // Each bind sets the image, backgrounds, label and click listener, because recycled
            // cells move between the camera slot and image slots.
            if (position < offset()) {
                image.setImageDrawable(null);
                image.setBackgroundColor(Color.DKGRAY);
                label.setText("拍照");
                label.setBackgroundColor(Color.TRANSPARENT);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture();
                    }
                });
                return;
            }
            final String path = mImages.get(position - offset());
            image.setBackgroundColor(Color.LTGRAY);
            // Decoded at the cell width set in onCreateViewHolder.
            mPicker.getImageLoader().displayImage(image, path, cell.getLayoutParams().width);
            boolean checked = mSelected.contains(path);
            label.setText(checked ? "✓" : "");
            label.setBackgroundColor(checked ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is captured per bind, so the listener refers to the image this cell
                    // now shows.
                    onPicked(path);
                }
            });
        }
    }
}
