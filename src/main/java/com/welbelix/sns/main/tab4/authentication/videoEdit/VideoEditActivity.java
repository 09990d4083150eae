/*
 * Runs the certification-video screen. initViews draws a random four-digit code and, when the
 * caller passes a saved video, plays it and accepts it as the current one. Recording and picking
 * both come back through onActivityResult, which reads the file as base64 on an io thread and
 * passes it to the presenter's upload_video. The answer arrives through the view method of the
 * same name, which stores the url, pins the code and loops the video. Submitting needs a non-empty
 * video_url and finishes with result code 304.
 */
package com.welbelix.sns.main.tab4.authentication.videoEdit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.recordvideo.ui.RecorderActivity;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The certification video: the user records (or picks) a video reading out the code shown, it is
 * uploaded, and "保存" returns result 304 with "video_url" and the "code" read out. The extra
 * "verify_video" is the video saved before, if any; back returns nothing.
 */
public class VideoEditActivity extends BaseActivity<VideoEditContract.View, VideoEditContract.Presenter> implements VideoEditContract.View, View.OnClickListener {

    private TextView mTvCode;
    private TextView mTvState;
    private VideoView mVideoView;
    /**
     * The uploaded video; code is returned only with a video uploaded on this screen.
     */
    private String video_url = "";
    /**
     * code is the number shown now; uploaded_code stays empty until an upload succeeds and is what
     * submit returns.
     */
    private String code = "";
    private String uploaded_code = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public VideoEditContract.Presenter createPresenter() {
        return new VideoEditPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        initTitleBar("视频认证");
    }

    @Override
    public void initViews() {
        mTvCode = findViewById(R.id.mTvCode);
        mTvState = findViewById(R.id.mTvState);
        mVideoView = findViewById(R.id.mVideoView);
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 7 shows as "0007". Locale.US keeps
        // the digits ASCII.
        code = String.format(Locale.US, "%04d", new Random().nextInt(10000));
        mTvCode.setText(code);
        String verify_video = getIntent().getStringExtra("verify_video");
        if (!TextUtils.isEmpty(verify_video)) {
            // Accepting the saved video at once lets the user save without re-recording, though
            // uploaded_code then stays empty.
            video_url = verify_video;
            mTvState.setText("已上传认证视频，可重新录制");
            play(verify_video);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.mTvRecord).setOnClickListener(this);
        findViewById(R.id.mTvSelect).setOnClickListener(this);
        findViewById(R.id.mTvSubmit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request codes 1001 and 1 are not told apart later, so the recorder must hand its
            // file back as the result Intent's data Uri with RESULT_OK, just as the picker does.
            case R.id.mTvRecord:
                // The recorder asks for the camera and microphone itself.
                startActivityForResult(new Intent(mContext, RecorderActivity.class), 1001);
                break;
            case R.id.mTvSelect:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // CATEGORY_OPENABLE asks for a Uri that can be opened as a stream, which the
                // reading step below relies on.
                startActivityForResult(intent, 1);
                break;
            case R.id.mTvSubmit:
                if (TextUtils.isEmpty(video_url)) {
                    ToastUtil.showShortToast("请先录制认证视频");
                    return;
                }
                // The caller must check for 304, not RESULT_OK, to see a saved video.
                setResult(304, new Intent().putExtra("video_url", video_url).putExtra("code", uploaded_code));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri returns quietly, leaving the state text and
        // the current video unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        // The whole file is read as base64 off the main thread, then uploaded.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // The whole video is held in memory as base64, about a third larger than the file,
                // so long recordings cost memory in proportion.
                String base64 = BitmapUtils.fileToBase64(new File(FileUtil.getPathFromUri(uri)));
                // RxJava 2 does not allow fromCallable to emit null, so a failed read becomes ""
                // and is handled as an ordinary value.
                return base64 == null ? "" : base64;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    // Runs on the main thread after the io read, and the lifecycle binding drops
                    // it if the activity has already been destroyed.
                    @Override
                    public void accept(String base64) {
                        if (base64.isEmpty()) {
                            ToastUtil.showShortToast("读取视频失败");
                            return;
                        }
                        mTvState.setText("正在上传...");
                        // The "uploading" text stays until upload_video or getError replaces it.
                        mPresenter.upload_video(base64);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showShortToast("读取视频失败");
                    }
                });
    }

    @Override
    public void upload_video(UploadEntity entity) {
        // On failure video_url keeps its earlier value, so a previously accepted video can still
        // be submitted.
        if (entity == null || TextUtils.isEmpty(entity.getVideo_url())) {
            mTvState.setText("上传失败，请重试");
            return;
        }
        video_url = entity.getVideo_url();
        // The code is pinned only here, tying the returned code to the video that was actually
        // uploaded.
        uploaded_code = code;
        mTvState.setText("上传成功，点击保存");
        play(video_url);
    }

    private void play(String path) {
        mVideoView.setVideoPath(path);
        // The listener is set before start so the looping applies once the player is prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the base teardown so playback does not go on after the screen is
        // gone.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorType) {
        // Every error type shows as an upload failure, and video_url keeps its previous value.
        mTvState.setText("上传失败，请重试");
    }
}
