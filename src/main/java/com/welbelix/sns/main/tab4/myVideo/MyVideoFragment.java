/*
 * Shows a paged two-column grid of videos and, when mType is "1", lets the user record or pick a
 * clip, upload it, and view or delete videos. Loading goes through the presenter: onRefresh and
 * onLoadMoreRequested set pageno and call video_get_list on it, whose replies come back to
 * video_get_list or getError here. While a load-more is waiting, the swipe layout is disabled, and
 * that state is the flag the callbacks check. An upload runs from the picker or recorder result to
 * onActivityResult, which reads and encodes the clip on an IO thread, then sends the files_upload
 * and upload_video requests. Their replies store cover_url and video_url before SetVideoDialog
 * sends video_add_video.
 */
package com.welbelix.sns.main.tab4.myVideo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.main.tab1.VideoEvent;
import com.welbelix.sns.main.tab1.details.BuyVideoDialog;
import com.welbelix.sns.main.tab4.adapter.MyVideoAdapter;
import com.welbelix.sns.main.tab4.videoDetails.VideoDetailsActivity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.PermissionUtil;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.recordvideo.ui.RecorderActivity;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the MVP view for MyVideoContract and as the refresh, load-more and click listener of its
 * own widgets, so all these callbacks share the fields below.
 */
public class MyVideoFragment extends BaseFragment<MyVideoContract.View, MyVideoContract.Presenter> implements MyVideoContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    private static final String TAG = "MyVideoFragment";
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Overlay panel opened by a tap in the list where mType is "1"; mLay1 is shown for the upload
     * placeholder, mLay2 for a real video.
     */
    @BindView(R.id.mRlyReportWindow)
    RelativeLayout mRlyReportWindow;
    @BindView(R.id.mLay1)
    LinearLayout mLay1;
    @BindView(R.id.mLay2)
    LinearLayout mLay2;
    @BindView(R.id.mTvVideo)
    TextView mTvVideo;
    @BindView(R.id.mTvSelect)
    TextView mTvSelect;
    @BindView(R.id.mTvLookVideo)
    TextView mTvLookVideo;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.mTvCancel)
    TextView mTvCancel;

    private MyVideoAdapter mAdapter ;
    /**
     * video_id and select_position hold the last tapped item. The panel buttons, the delete
     * confirm and the purchase callback all act on these values.
     */
    private String video_id = "" ;
    private int select_position = 0 ; //点击第几个
    /**
     * "1" adds the upload placeholder to each page and makes taps open the panel; any other value
     * makes taps open or sell the video.
     */
    private String mType = "" ;
    /**
     * pageno is the page last requested, starting at 1; pageTotal is the page count from the last
     * reply that had items, and load-more stops once pageno reaches it.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    /**
     * Server URLs from the cover and video upload replies; both are sent by video_add_video once
     * SetVideoDialog is confirmed.
     */
    private String video_url = "" ;
    private String cover_url = "" ;
    /**
     * Replaced with the adapter's data on each item tap, so the panel buttons index the same list
     * the tap came from.
     */
    private List<MyVideoEntity> mList = new ArrayList<>() ;



    @Override
    public MyVideoContract.Presenter createPresenter() {
        return new MyVideoPresenter(mContext);
    }

    @Override
    public MyVideoContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4_myvideo_list;
    }

    @Override
    public void initViews() {


        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty; the first reply fills it through setNewData.
        mAdapter = new MyVideoAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Tying load-more to the RecyclerView makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter receives mType only here, so setType must run before initViews for the
        // adapter to see it.
        mAdapter.setType(mType);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment, including from the picker, recorder or details screen,
        // reloads from page 1.
        setRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause drops a load-more still waiting for its page, so it counts as failed.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            // Stepping back one page makes the next load-more ask for the same page, e.g. pageno 3
            // becomes 2 and the retry requests 3 again.
            pageno--;
            mAdapter.loadMoreFail();
        }
    }




    public void setRefresh(){
        // The spinner must be on before onRefresh, since video_get_list uses isRefreshing to
        // replace the data instead of appending to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }



    @Override
    public void initListeners() {

        // Taps on the error and no-data views reload page 1 with the spinner on.
        View.OnClickListener reloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(reloadListener);
        mNoDataView.setOnClickListener(reloadListener);
        mTvVideo.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvLookVideo.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Each child tap first stores the list, id and position, so the panel buttons and
                // dialogs opened afterwards act on this item.
                mList = adapter.getData() ;
                video_id = mList.get(position).getId() ;
                select_position = position ;
                switch (view.getId()) {
                    case R.id.iv_img:
                        // Here the tap only opens the panel: the placeholder gets the upload
                        // choices, a real video the view and delete choices.
                        if(mType.equals("1")){//我的视频
                            mRlyReportWindow.setVisibility(View.VISIBLE);
                            if(mList.get(position).getId().equals("add_video")){//添加视频
                                mLay1.setVisibility(View.VISIBLE);
                                mLay2.setVisibility(View.GONE);
                            }else{
                                mLay1.setVisibility(View.GONE);
                                mLay2.setVisibility(View.VISIBLE);
                            }
                        }else{//别人的视频
                            // The current user's own video opens directly, a video with need_buy
                            // "1" asks for purchase at its secret_price, and any other opens
                            // directly.
                            if(mList.get(select_position).getUser_id().equals(PreferencesManager.getInstance().getUserId())){
                                startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",video_id));
                            }else {
                                if(mList.get(select_position).getNeed_buy().equals("1")){
                                    final BuyVideoDialog dialog = new BuyVideoDialog(mContext, mList.get(select_position).getSecret_price());
                                    dialog.setClickListener(new BuyVideoDialog.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            dialog.dismiss();
                                            // The purchase reply arrives in video_buy_video, which
                                            // opens the details for the same video_id.
                                            mPresenter.video_buy_video(video_id);
                                        }
                                    });
                                    dialog.show();
                                }else{
                                    startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",video_id));
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mTvVideo://视频
                mRlyReportWindow.setVisibility(View.GONE);
                // Opens the recorder at once if camera, storage read and audio are all granted;
                // otherwise asks for them first.
                checkTakeMediaPermission() ;

                break;
            case R.id.mTvSelect://从手机中选择

                // Lets any app return an openable video; the result comes back to onActivityResult
                // with request code 1.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvLookVideo://查看视频
                // Makes the same choice as a tap in another user's list, applied to the item
                // tapped last.
                if(mList.get(select_position).getUser_id().equals(PreferencesManager.getInstance().getUserId())){
                    startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",video_id));
                    return;
                }else {
                    if(mList.get(select_position).getNeed_buy().equals("1")){
                        final BuyVideoDialog dialog = new BuyVideoDialog(mContext, mList.get(select_position).getSecret_price());
                        dialog.setClickListener(new BuyVideoDialog.ClickListener() {
                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                mPresenter.video_buy_video(video_id);
                            }
                        });
                        dialog.show();
                    }else{
                        startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",video_id));
                    }
                }
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvDelete://删除
                // Delete asks for confirmation first; cancelling only closes the dialog.
                final InfoDialog dialog = new InfoDialog(mContext, "", "确认删除吗？");
                dialog.setCancelButtonText("取消");
                dialog.setConfirmButtonText("确认");
                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletes by the video_id saved at the last tap. On success,
                        // video_del_video removes the video with that id.
                        mPresenter.video_del_video(video_id);
                    }
                });
                dialog.show();
                mRlyReportWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvCancel:
                mRlyReportWindow.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 while the spinner is on makes the reply replace the list.
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until the requested page or its error arrives, because
        // initList only starts an asynchronous call.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pageno 3 ends load-more, while pageno 2 moves to 3 and
        // requests it.
        if (pageno >= pageTotal) {
            // Nothing is requested in this case, so the swipe layout is enabled again right away.
            mAdapter.loadMoreEnd();
            mSwipeRefresh.setEnabled(true);
        } else {
            pageno++;
            initList();
        }
    }

    private void initList(){
        // The page number is sent as a string; the first and third arguments are always empty
        // here.
        mPresenter.video_get_list("",mType,""+pageno);
    }


    public void setType(String type){
        mType = type ;
    }


    @Override
    public void video_get_list(BaseListEntity entity) {
        // Enabling the swipe layout again marks any waiting load-more as finished.
        mSwipeRefresh.setEnabled(true);
        List<MyVideoEntity> datalist = entity.getData().getDatalist();
        if(mType.equals("1")){//自己视频
            // The placeholder is added after the server's items, so it is last in the page. A page
            // loaded by load-more gets one too, and a page without a list holds just the
            // placeholder.
            if (datalist == null) datalist = new ArrayList<>();
            datalist.add(new MyVideoEntity("add_video","","0")) ;
        }
        if (datalist != null && datalist.size() > 0) {
            // pageTotal changes only on a reply with items, so an empty page keeps the last count.
            pageTotal = entity.getData().getPage().getTp();
            // The spinner is on only for a page-1 reload, which tells it apart from a load-more
            // page.
            if (mSwipeRefresh.isRefreshing()) {
                // 下拉刷新的情况
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                // A fresh first page turns load-more back on.
                mAdapter.setEnableLoadMore(true);
            } else {
                //上拉加载更多
                mAdapter.addData(datalist);
                // Completing the load lets the adapter ask for the next page when the end is
                // reached again.
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty later page ends load-more and keeps the videos shown.
            mAdapter.loadMoreEnd();
        } else {
            // This branch and the one above are only reached for another user's list, since the
            // own list always contains the placeholder.
            mSwipeRefresh.setRefreshing(false);
            // Clearing the data lets the adapter show the no-data view as its empty view.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void video_buy_video() {
        ToastUtil.showShortToast("您已成功购买");
        //eventbus
        VideoEvent videoEvent = new VideoEvent() ;
        videoEvent.setId(video_id);
        // Posts the bought video's id on the default EventBus before opening its details.
        EventBus.getDefault().post(videoEvent);
        startActivity(new Intent(mContext, VideoDetailsActivity.class).putExtra("id",video_id));
        Log.d(TAG, "video_buy_video: 发送");
    }

    @Override
    public void video_del_video(String id) {
        ToastUtil.showShortToast("删除成功");
        // Removes the item by its id, since the video tapped last may be another one by now.
        List<MyVideoEntity> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void video_add_video() {
        ToastUtil.showShortToast("上传成功");
        // A successful add reloads the list from page 1 with the spinner on.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void files_upload(UploadEntity entity) {
        // Kept for video_add_video, which runs only after the video upload reply and the
        // SetVideoDialog confirm.
        cover_url = entity.getPic_url() ;//上传封面
    }

    @Override
    public void upload_video(UploadEntity entity) {
        video_url = entity.getVideo_url() ;//上传视频
        dismissProgressDialog();
        // Outside taps and back cannot close the dialog; its confirm sends name, type and nums
        // together with both stored URLs.
        final SetVideoDialog dialog = new SetVideoDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setClickListener(new SetVideoDialog.ClickListener() {
            @Override
            public void onClick(String name, String type, String nums) {
                dialog.dismiss();
                mPresenter.video_add_video(name,cover_url,video_url,type,nums);
            }
        });
        dialog.show();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its requests to this fragment's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void getError(int code) {
        // A failed later page keeps the videos shown and offers that page again.
        if (!mSwipeRefresh.isEnabled()) {
            mSwipeRefresh.setEnabled(true);
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }

        // Otherwise the own list falls back to just the upload entry, so uploading still works.
        if(mType.equals("1")){//自己视频
            mSwipeRefresh.setRefreshing(false);
            List<MyVideoEntity> mList = new ArrayList<>() ;
            mList.add(new MyVideoEntity("add_video","","0")) ;
            // The fresh list holds only the placeholder, so the panel's upload choices stay
            // reachable.
            mAdapter.setNewData(mList);
        }else{
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            // Code 1 shows the error view and any other code the no-data view; tapping either
            // reloads page 1.
            if (code == 1) {
                mAdapter.setEmptyView(mErrorView);
            } else {
                mAdapter.setEmptyView(mNoDataView);
            }
        }

    }



    private void checkTakeMediaPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int audioPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO);

        // All three permissions must be granted; if any one is missing, a request follows.
        boolean granted = (cameraPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED) && (audioPermission == PackageManager.PERMISSION_GRANTED);
        if (granted) {
            skipToVideoTaker();
        } else {
            // Only CAMERA is checked for a rationale; when one is due, a dialog explains before
            // asking again, otherwise the request goes out directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                //already rejected
                new MaterialDialog.Builder(mContext)
                        .content("你必须允许相应权限")
                        .positiveText("确定")
                        .positiveColor(getResources().getColor(R.color.text_bg))
                        .negativeText("取消")
                        .negativeColor(getResources().getColor(R.color.text_bg))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtil.requestPermissionForCamera(getActivity());
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            } else {
                PermissionUtil.requestPermissionForCamera(getActivity());
            }
        }
    }


    private void skipToVideoTaker() {
        // Request code 1001 marks the recorder, though onActivityResult handles the result by
        // resultCode alone.
        startActivityForResult(new Intent(mContext,RecorderActivity.class),1001);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied entry stops with a toast; an empty result, as from an interrupted request,
        // also shows it.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showShortToast("没有权限");
                    return;
                }
            }
            switch (requestCode) {
                // Request code 1 opens the recorder once every permission is granted; other codes
                // do nothing more.
                case 1:
                    skipToVideoTaker();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showShortToast("没有权限");
        }
    }


    /**
     * 上传视频
     * @param videoBase64 the clip, base64-encoded
     */
    private void upload_video(String videoBase64){
        // The presenter's reply arrives in upload_video(UploadEntity), which opens SetVideoDialog.
        mPresenter.upload_video(videoBase64);
    }

    /**
     * 获取视频第一帧的Bitmap
     *
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // Stays null when the path cannot be used as a data source.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for a frame at 1 ms, which is 1000 microseconds into the clip.
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // The release is guarded so that a failure there does not lose the frame already
                // taken.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode only, so picker (1) and recorder (1001) results take the
        // same path.
        switch (resultCode) {
            case Activity.RESULT_OK:
                final Uri uri = data.getData();

                initProgressDialog(null, false, "正在上传");
                showProgressDialog();

                try {
                    // Emits one item whose onNext runs on an IO thread, keeping file reading and
                    // encoding off the main thread.
                    Observable.just(null).observeOn(Schedulers.io()).subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A clip that cannot be read ends the upload here.
                            ToastUtil.showShortToast("读取视频失败");
                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            String realPath = FileUtil.getPathFromUri(uri);
                            //check video duration
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            Long duration;
                            Bitmap bitmap;
                            try {
                                retriever.setDataSource(realPath);
                                // Duration is in milliseconds; if the value is missing,
                                // Long.valueOf throws and the upload ends in onError.
                                duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                bitmap = retriever.getFrameAtTime();
                            } finally {
                                // The retriever is released whether or not the read succeeds.
                                releaseRetriever(retriever);
                            }
                            String coverBase64 = BitmapUtils.getImageBase64(bitmap) ;

                            final String mfName = Build.MANUFACTURER;
                            // Both branches reject a clip over 15000 ms: 15001 ms is refused and
                            // exactly 15000 ms goes on.
                            if ("OPPO".equalsIgnoreCase(mfName) || "vivo".equalsIgnoreCase(mfName)) {
                                if (duration > 15000L) {
                                    ToastUtil.showShortToast("暂不支持上传超过15s的视频");
                                    dismissProgressDialog();
                                    return;
                                }
                            } else {
                                if (duration > 15000L) {
                                    ToastUtil.showShortToast("暂不支持上传超过15s的视频");
                                    dismissProgressDialog();
                                    return;
                                }
                            }

                            final File video = new File( realPath );
                            // Still on the IO thread; upload encodes the file and then hands over
                            // to the main thread.
                            upload(coverBase64,video);
                        }

                    });
                } catch (Exception e) {
                    // Catches only what is thrown while subscribing; failures inside onNext reach
                    // onError instead.
                    dismissProgressDialog();
                    e.printStackTrace();
                }

                break;
            case Activity.RESULT_CANCELED:
                // Cancelling the picker or the recorder reloads the list through onResume, which
                // follows this result. A second page-1 load here would add its reply again.
                break;
            default:
                break;
        }
    }

    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            // Release failures are ignored, so they cannot replace an exception from the read.
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private void upload(String coverBase64,File video){
        /* 视频转换为base64, still on the IO thread, since a whole clip takes a while */
        final String videoBase64 = BitmapUtils.fileToBase64(video) ;
        // Switches to the main thread to start the presenter requests.
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The cover request goes first; its reply stores cover_url for the later
                // video_add_video.
                mPresenter.files_upload(coverBase64);
                upload_video(videoBase64);
                // The upload request shows its own dialog, which closes on any reply or failure.
                dismissProgressDialog();
            }

        });
    }


}
