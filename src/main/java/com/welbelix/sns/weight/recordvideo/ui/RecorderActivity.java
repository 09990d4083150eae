/*
 * Drives a record toggle with the legacy Camera and MediaRecorder APIs. Recording can start only
 * after camera and microphone permissions are held and the preview surface exists. The inner
 * CameraRecorder owns the camera and the recorder and follows the surface lifecycle. mVideo is
 * non-null exactly while recording; it decides what a tap does and stops the half-second timer
 * when cleared. Stopping by tap, by pausing, or by reaching the 15 s limit returns the file Uri
 * only when the file holds data.
 */
package com.welbelix.sns.weight.recordvideo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.recordvideo.VideoRecorderBase;
import com.welbelix.sns.weight.recordvideo.common.Constants;
import com.welbelix.sns.weight.recordvideo.module.VideoObject;

import java.io.File;

/**
 * Records a short video (at most 15 s) with the back camera. Stopping, or reaching the limit,
 * finishes with RESULT_OK and the video file's Uri as the result data.
 */
public class RecorderActivity extends AppCompatActivity {

    /**
     * Used both as MediaRecorder's maximum duration and as the limit shown by the timer text.
     */
    private static final int MAX_DURATION_MS = 15000;
    /**
     * The permission result handler does not read this code; it rechecks every permission.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Stays null until permissions are held, so start() does nothing before then.
     */
    private CameraRecorder mRecorder;
    private VideoObject mVideo;
    private TextView mTvRecord;
    private TextView mTvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_video);
        mTvRecord = findViewById(R.id.recorder_record);
        mTvTime = findViewById(R.id.recorder_time);
        mTvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideo == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
        findViewById(R.id.recorder_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (hasPermissions()) {
            attachRecorder();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the real permission state rather than reading grantResults, so any denial ends
        // the screen.
        if (hasPermissions()) {
            attachRecorder();
        } else {
            Toast.makeText(this, "没有相机或录音权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void attachRecorder() {
        SurfaceView surfaceView = findViewById(R.id.recorder_surface);
        mRecorder = new CameraRecorder();
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(mRecorder);
        // If the surface is already valid, no surfaceCreated callback will come for it, so the
        // camera is opened here directly.
        if (holder.getSurface().isValid()) {
            mRecorder.surfaceCreated(holder);
        }
    }

    private void start() {
        if (mRecorder == null) {
            return;
        }
        // Null means there is no camera or surface, or recorder setup failed.
        mVideo = mRecorder.startRecord();
        if (mVideo == null) {
            Toast.makeText(this, "无法开始录制", Toast.LENGTH_SHORT).show();
            return;
        }
        mTvRecord.setText("停止");
        mTvTime.post(mTick);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The loop stops itself once stop() clears mVideo.
            if (mVideo == null) {
                return;
            }
            // Uses the same elapsedRealtime clock as the start time. For example, 7300 ms elapsed
            // shows "7s / 15s".
            long seconds = (SystemClock.elapsedRealtime() - mVideo.getStartTime()) / 1000;
            mTvTime.setText(seconds + "s / " + (MAX_DURATION_MS / 1000) + "s");
            mTvTime.postDelayed(this, 500);
        }
    };

    private void stop() {
        if (mVideo == null) {
            return;
        }
        // mVideo is cleared before stopping, so the timer halts and a second stop, such as one
        // from onPause after the limit, returns early.
        VideoObject video = mVideo;
        mVideo = null;
        mRecorder.stopRecord();
        File file = new File(video.getVideoPath());
        // An empty or missing file sets no result, so the caller receives the default
        // RESULT_CANCELED.
        if (file.length() > 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while recording stops the recording and finishes the activity.
        if (mVideo != null) {
            stop();
        }
    }

    /** Camera preview on the surface, and MediaRecorder for the recording. */
    private class CameraRecorder extends VideoRecorderBase {

        /**
         * Null when opening failed or after releaseCamera. startRecord checks for this.
         */
        private Camera mCamera;
        private SurfaceHolder mHolder;
        private MediaRecorder mMediaRecorder;

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mHolder = holder;
            try {
                // Camera.open() opens the first back-facing camera. The preview is rotated 90
                // degrees for portrait display.
                mCamera = Camera.open();
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(holder);
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            } catch (Exception e) {
                // Releases any half-opened camera so that a later surface can open it again.
                releaseCamera();
                Toast.makeText(RecorderActivity.this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The recording is stopped first because the recorder is still using the camera that
            // is about to be released.
            stopRecord();
            releaseCamera();
            mHolder = null;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        }

        @Override
        public VideoObject startRecord() {
            if (mCamera == null || mHolder == null) {
                return null;
            }
            // Uses the app's external Movies folder, or internal storage when external storage is
            // unavailable.
            File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, Constants.FILE_START_NAME + System.currentTimeMillis() + Constants.VIDEO_EXTENSION);
            try {
                // The preview callback is cleared and the camera unlocked, which MediaRecorder
                // needs before setCamera can take it over.
                mCamera.setPreviewCallback(null);
                mCamera.unlock();
                mMediaRecorder = new MediaRecorder();
                mMediaRecorder.setCamera(mCamera);
                // MediaRecorder demands this order: sources, then profile, then output settings,
                // and prepare only after all of them.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                CamcorderProfile profile = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                        ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
                        : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                mMediaRecorder.setProfile(profile);
                // Set after setProfile so that it replaces the profile's video bit rate.
                mMediaRecorder.setVideoEncodingBitRate(Constants.RESOLUTION_HIGH * 1000);
                // Tags the file with the same 90 degree rotation that the preview uses.
                mMediaRecorder.setOrientationHint(90);
                mMediaRecorder.setMaxDuration(MAX_DURATION_MS);
                mMediaRecorder.setOutputFile(file.getAbsolutePath());
                mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
                mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            // Reaching the limit goes through the same stop path as a tap.
                            stop();
                        }
                    }
                });
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                return new VideoObject(file.getAbsolutePath(), SystemClock.elapsedRealtime());
            } catch (Exception e) {
                // On any setup failure the recorder is released and the partial file deleted, and
                // start() then shows an error toast.
                releaseRecorder();
                file.delete();
                return null;
            }
        }

        @Override
        public void stopRecord() {
            if (mMediaRecorder == null) {
                return;
            }
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written: the file holds no video.
            }
            releaseRecorder();
        }

        private void releaseRecorder() {
            if (mMediaRecorder != null) {
                // reset before release returns the recorder to its idle state first.
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mCamera != null) {
                try {
                    // Relocks the camera after MediaRecorder is done with it, so the app owns it
                    // again for preview or release.
                    mCamera.lock();
                } catch (RuntimeException ignored) {
                    // The camera stays usable for release either way.
                }
            }
        }

        private void releaseCamera() {
            if (mCamera != null) {
                // Clears the callback and stops the preview before release, and nulls the field so
                // later calls see no camera.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }
}
