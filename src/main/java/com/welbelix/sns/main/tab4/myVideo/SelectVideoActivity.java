/*
 * Shows the user's videos in a two-column grid with pull-to-refresh and paging. A tap opens a
 * video, returns its id to the caller, or records and uploads a new one. Pages come from
 * MyVideoPresenter.video_get_list. pageno, pageTotal and the swipe layout's enabled and refreshing
 * flags together decide whether a reply replaces or extends the list, and how a failure rolls the
 * page back. Adding a video runs a permission check, then RecorderActivity, then a Base64 upload
 * of cover and video, then SetVideoDialog for title and price, then video_add_video and a refresh.
 */
package com.welbelix.sns.main.tab4.myVideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.main.tab4.adapter.MyVideoAdapter;
import com.welbelix.sns.main.tab4.videoDetails.VideoDetailsActivity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.PermissionUtil;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.recordvideo.ui.RecorderActivity;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends BaseActivity<MyVideoContract.View, MyVideoContract.Presenter>
        implements MyVideoContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private MyVideoAdapter mAdapter;
    /**
     * Never reassigned here. Type 1 is sent with every list request, is passed to the adapter, and
     * makes video_get_list append the add_video tile.
     */
    private String mType = "1";
    private Intent intent ;
    private String is_select = "0";//1是选择视频并返回
    /**
     * The page last requested. It restarts at 1 on refresh and is stepped back when a later page
     * fails or a pause drops it.
     */
    private int pageno = 1;
    /**
     * Total page count from the last non-empty reply; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;
    /** As on MyVideoFragment: filled by files_upload and upload_video, read when the details dialog is submitted. */
    private String video_url = "";
    private String cover_url = "";

    @Override
    public MyVideoContract.Presenter createPresenter() {
        return new MyVideoPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的视频");
    }

    @Override
    public void initViews() {
        //解决移动或更新数据时RecyclerView的闪烁问题
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts empty; rows arrive through video_get_list.
        mAdapter = new MyVideoAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setType(mType);
        // The refreshing flag is set before onRefresh because video_get_list uses isRefreshing to
        // choose between replacing and appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        // Both empty-state views retry from page 1.
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyVideoEntity> data = adapter.getData();
                if (view.getId() == R.id.iv_img){
                    // The placeholder tile appended for type 1 carries the id add_video, so
                    // tapping it starts the record flow instead of opening a video.
                    if (data.get(position).getId().equals("add_video")){
                        checkTakeMediaPermission();
                    }else {
                        if (is_select.equals("1")){
                            // Selection mode answers with the launching Intent itself, with the
                            // chosen id added as pid.
                            intent.putExtra("pid",data.get(position).getId());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else {
                            startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",data.get(position).getId()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        intent = getIntent();
        // Any value other than 1, including a missing extra that is set to 0, makes a tap open
        // VideoDetailsActivity.
        is_select = getIntent().getStringExtra("is_select");
        if(is_select == null) is_select = "0";
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh stays off until the requested page or its error arrives.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, a pageno of 3 ends paging and re-enables refresh at once,
        // while a pageno of 2 becomes 3 and fetches.
        if (pageno>= pageTotal){
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        }else{
            pageno++;
            initList();
        }
    }

    private void initList(){
        // The page number is sent as text, so page 2 is sent as "2".
        mPresenter.video_get_list("",mType,pageno+"");
    }

    @Override
    public void video_get_list(BaseListEntity p) {
        mSwipeRefresh.setEnabled(true);
        // p.getData() is used without a null check, so a successful reply must carry a data
        // object.
        List<MyVideoEntity> datalist = p.getData().getDatalist();
        if (mType.equals("1")){
            if (datalist == null) datalist = new ArrayList<>();
            // Because the tile is added whenever mType is 1, the list is never empty for that
            // type, and the no-data branch below is reached only for other types. The tile is
            // added to each delivered page.
            datalist.add(new MyVideoEntity("add_video","","0"));
        }
        if (datalist!=null && datalist.size()>0){
            // pageTotal is updated only from non-empty pages.
            pageTotal = p.getData().getPage().getTp();
            // A refresh replaces the list and re-enables load-more. Otherwise the reply is a
            // further page and is appended after the earlier ones.
            if(mSwipeRefresh.isRefreshing()){
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }else{
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();
            }
        }else{
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void video_del_video(String id) {

    }

    @Override
    public void video_add_video() {
        // Reloads from page 1 so the new video appears, setting the refreshing flag first so the
        // reply takes the replace branch.
        ToastUtil.showShortToast("上传成功");
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void files_upload(UploadEntity entity) {
        // Stored for the dialog that upload_video opens, which reads cover_url only when its
        // submit button is pressed.
        cover_url = entity.getPic_url();
    }

    @Override
    public void upload_video(UploadEntity entity) {
        video_url = entity.getVideo_url();
        dismissProgressDialog();
        // The dialog cannot be cancelled by back or by a touch outside, so only its own buttons
        // end it.
        final SetVideoDialog dialog = new SetVideoDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setClickListener((name, type, nums) -> {
            dialog.dismiss();
            // The dialog values map, in order, to remarks, is_secret and secret_price.
            mPresenter.video_add_video(name, cover_url, video_url, type, nums);
        });
        dialog.show();
    }

    @Override
    public void video_buy_video() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // This transformer travels through the presenter and the model to subscribe.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int error_type) {
        // Error type 1 shows the error view and any other type shows the no-data view. Both views
        // start a refresh when clicked. A failed later page only marks load-more as failed.
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setEnabled(true);
        // Example: if page 3 fails, pageno falls back to 2, so the next load-more asks for page 3
        // again while the loaded rows stay.
        if (pageno > 1){
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        if (error_type == 1){
            mAdapter.setEmptyView(mErrorView);
        }else{
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Undoes the increment from onLoadMoreRequested, for example from 4 back to 3, so
            // paging resumes at the dropped page.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_myphoto_list;
    }

    @Override
    public MyVideoContract.View createView() {
        return this;
    }

    /**
     * 检查动态权限
     */
    private void checkTakeMediaPermission() {

        // Recording needs all three grants; if any one is missing, the request path runs instead.
        int camePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);    //摄像头
        int readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE); //文件读取
        int recordPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO); //录音
        if (camePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED && recordPermission == PackageManager.PERMISSION_GRANTED) {
            skipToVideoTaker();
        } else {
            // Only the camera permission decides whether the explanation dialog is shown first.
            // Its positive button makes the same request as the else branch.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                new MaterialDialog.Builder(mContext)
                        .content("你必须允许相应权限")
                        .positiveText("确定")
                        .positiveColor(getResources().getColor(R.color.text_bg))
                        .negativeText("取消")
                        .negativeColor(getResources().getColor(R.color.text_bg))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtil.requestPermissionForCamera(SelectVideoActivity.this);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }else{
                PermissionUtil.requestPermissionForCamera(this);
            }
        }
    }

    private void skipToVideoTaker(){
        Intent intent = new Intent(mContext, RecorderActivity.class);
        // 1001 is the only request code that onActivityResult accepts.
        startActivityForResult(intent,1001);
    }

    /** A recording of at most 15 s is uploaded (cover and video at once), as MyVideoFragment does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled recordings.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) return;
        initProgressDialog(null, false, "正在上传");
        showProgressDialog();
        // Reading metadata, grabbing a frame and Base64-encoding the whole file run on an RxJava
        // io thread. The upload calls return to the main thread through runOnUiThread.
        Schedulers.io().scheduleDirect(() -> {
            String realPath = FileUtil.getPathFromUri(data.getData());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(realPath);
            // Duration metadata is in milliseconds, so 15000 is 15 s: a 16000 ms clip is refused
            // and a 15000 ms clip passes.
            if (Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) > 15000L) {
                ToastUtil.showShortToast("暂不支持上传超过15s的视频");
                dismissProgressDialog();
                releaseRetriever(retriever);
                return;
            }
            String coverBase64 = BitmapUtils.getImageBase64(retriever.getFrameAtTime());
            // The retriever is released after the frame is taken and before the larger file
            // encoding.
            releaseRetriever(retriever);
            String video = BitmapUtils.fileToBase64(new File(realPath));
            runOnUiThread(() -> {
                // Both uploads start together. The files_upload reply sets cover_url, while the
                // dialog opens on the upload_video reply and reads cover_url only when submitted.
                mPresenter.files_upload(coverBase64);
                mPresenter.upload_video(video);
                dismissProgressDialog();
            });
        });
    }

    /**
     * Exceptions from release are dropped, so neither path of onActivityResult fails after its
     * work is done.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grant array is treated like a denial.
        if (grantResults.length>0){
            for (int i = 0; i < grantResults.length; i++) {
                // A single denied permission stops the flow with a toast.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//-1没有  0有
                    ToastUtil.showShortToast("没有权限");
                    return;
                }
            }
            switch (requestCode) {
                // Only request code 1 leads on to the recorder; other codes do nothing even when
                // every permission is granted.
                case 1:
                    skipToVideoTaker();
                    break;
            }
        }else{
            ToastUtil.showShortToast("没有权限");
        }
    }
}
