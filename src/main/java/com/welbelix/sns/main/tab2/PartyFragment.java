/*
 * Shows a paged list of party rooms, lets a viewer join one, and lets a qualified anchor create
 * one. All data goes through the presenter. onRefresh asks for page 1, and the presenter answers
 * through room_get_list, room_create_room, files_upload or getError. Tapping a room stores its ids
 * in fields, reports the join, and opens a viewer screen, reusing an open one for the same room.
 * Creating a room runs through CreatePartyDialog, whose picture button passes a permission check,
 * opens a picker, uploads the chosen image as Base64 and hands the URL back to the dialog. Click
 * handlers write fields such as secret, cover_url and show_id, and later callbacks read them, so
 * the order of those calls matters.
 */
package com.welbelix.sns.main.tab2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.PartyEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.main.tab2.adapter.PartyAdapter;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCCameraAnchorActivity;
import com.welbelix.sns.txlive.login.TCUserMgr;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.barLibrary.ImmersionBar;
import com.welbelix.sns.weight.imagePicker.CropImageView;
import com.welbelix.sns.weight.imagePicker.GlideImageLoader;
import com.welbelix.sns.weight.imagePicker.ImageGridActivity;
import com.welbelix.sns.weight.imagePicker.ImageItem;
import com.welbelix.sns.weight.imagePicker.ImagePicker;
import com.welbelix.sns.weight.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 派对
 */
@RuntimePermissions
public class PartyFragment extends BaseFragment<PartyContract.View,PartyContract.Presenter>
        implements PartyContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * A tap is dropped if it comes this many milliseconds after the last accepted one: with 1000,
     * a tap 400 ms later is ignored and one 1200 ms later is accepted.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mIvAdd)
    ImageView mIvAdd;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * Starts with no data; room_get_list either replaces or appends its contents.
     */
    private PartyAdapter mAdapter;
    /**
     * Kept in a field so that files_upload can give the uploaded picture URL to the dialog that is
     * still open; it stays null until the add button first opens one.
     */
    private CreatePartyDialog dialog;
    private String mType = "";
    /**
     * Page number sent to the presenter as text; onRefresh resets it to 1.
     */
    private int pageno = 1;
    /**
     * Total page count taken from the page info of the last non-empty response.
     */
    private int pageTotal = 1;
    /**
     * Title from the create dialog, read later by the anchor screen once the server returns the
     * new room.
     */
    private String room_title = "";
    /**
     * Dialog value that room_create_room compares with "1" to pick the multi-person anchor screen;
     * any other value opens the one-to-one screen.
     */
    private String secret = "";
    /**
     * Set from the tapped room, and overwritten by room_create_room with the id of the newly
     * created room.
     */
    private String show_id = "";
    private String room_id = "";
    /**
     * Room kind from the tapped item; "1" means multi-person, and any other non-empty value means
     * one-to-one.
     */
    private String types = "";
    /**
     * Time of the last accepted room tap, used by the debounce in the item click handler.
     */
    private long lastClickTime = 0;
    /**
     * Written both by room taps and by the create dialog; whichever ran last is what startLivePlay
     * and start_room_muit send.
     */
    private String cover_url = "";

    /**
     * Request code for both picker launches; onActivityResult accepts picker results only under
     * this code.
     */
    public static final int START_LIVE_PLAY = 100;

    /**
     * BaseFragment pairs this presenter, built with the fragment's context, with the view from
     * createView.
     */
    @Override
    public PartyContract.Presenter createPresenter() {
        return new PartyPresenter(mContext);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the toolbar below the status bar and switches the status bar to dark text.
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty because the first load from onResume fills it.
        mAdapter = new PartyAdapter(null);

        // A pull gesture runs the same reload as onResume and the error and empty views.
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // The anchor flag is read once, after 2000 ms; the tick every 1000 ms does nothing. If the
        // flag is still empty then, the add button keeps the visibility set by the layout.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                String is_anchor = PreferencesManager.getInstance().getIs_anchor();
                if(!TextUtils.isEmpty(is_anchor)){
                    mIvAdd.setVisibility(is_anchor.equals("1")?View.VISIBLE:View.GONE);  // 仅主播显示添加按钮
                }
            }
        }.start();

        // Sets up single selection without cropping; onActivityResult reads only the first
        // returned item.
        initImagePicker();
    }

    /**
     * 选择头像配置
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen shows the spinner and reloads page 1. The spinner state is
        // what tells room_get_list to replace the list rather than append to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        // The error and empty views share one handler that reloads exactly as onResume does.
        View.OnClickListener reloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };

        mErrorView.setOnClickListener(reloadClickListener);
        mNoDataView.setOnClickListener(reloadClickListener);
        mIvAdd.setOnClickListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These fields and the saved cover URL are updated before the view id is checked,
                // so a tap on any child view updates them, even one that opens nothing.
                PartyEntity entity = mAdapter.getItem(position);
                show_id = entity.getShow_id();
                room_id = entity.getRoomID();
                types = entity.getTypes();
                cover_url = entity.getCover();
                PreferencesManager.getInstance().setCover_url(cover_url);

                switch (view.getId()){
                    case R.id.mLayout:
                        // Debounce: a tap within FAST_CLICK_DELAY_TIME of the last accepted one
                        // returns early, and only an accepted tap moves lastClickTime.
                        if(System.currentTimeMillis() - lastClickTime<FAST_CLICK_DELAY_TIME){
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // The join is reported and the viewer opened right away, without waiting
                        // for a reply; the room_join_room callback does nothing.
                        mPresenter.room_join_room(show_id,room_id);
                        startLivePlay(entity);
                        break;
                }
            }
        });
    }

    // 开始播放
    private void startLivePlay(PartyEntity entity) {
        // If a viewer of the matching kind is already open on this same room, it is brought
        // forward by class alone, with no extras, and the method stops.
        if("1".equals(types)){  // 多人派对
            if(MuitTCAudienceActivity.mMuitTCAudienceActivity != null){
                if(room_id.equals(MuitTCAudienceActivity.mMuitTCAudienceActivity.getRoom_id())){
                    startActivity(MuitTCAudienceActivity.class);
                    return;
                }
            }
        }else{         // 1v1派对
            if(TCAudienceActivity.mTCAudienceActivity != null){
                if(room_id.equals(TCAudienceActivity.mTCAudienceActivity.getRoom_id())){
                    startActivity(TCAudienceActivity.class);
                    return;
                }
            }
        }

        // Otherwise any open viewer of either kind is finished before the new one starts.
        if(TCAudienceActivity.mTCAudienceActivity != null){
            TCAudienceActivity.mTCAudienceActivity.finish();
        }

        if(MuitTCAudienceActivity.mMuitTCAudienceActivity != null){
            MuitTCAudienceActivity.mMuitTCAudienceActivity.finish();
        }

        Intent intent = null;
        // Null or empty types leaves intent null, so the method returns without opening anything.
        if(!TextUtils.isEmpty(types)){
            if(types.equals("1")){  // 多人派对
                intent = new Intent(getActivity(), MuitTCAudienceActivity.class);
            }else{                  // 1v1
                intent = new Intent(getActivity(), TCAudienceActivity.class);
            }
        }
        if(intent == null){
            return;
        }

        intent.putExtra("play_url", entity.getPlayUrl());
        // A null user id becomes "", and pusher_name falls back to the user id when the nickname
        // is empty.
        intent.putExtra("pusher_id", entity.getUserId()!=null?entity.getUserId():"");
        intent.putExtra("pusher_name", TextUtils.isEmpty(entity.getNickname())?entity.getUserId():entity.getNickname());
        intent.putExtra("pusher_avatar", entity.getAvatar());
        // heart_count, play_type, file_id and timestamp are fixed values, not taken from the
        // entity.
        intent.putExtra("heart_count", "50");
        intent.putExtra("member_count", entity.getTotal_count());
        intent.putExtra("group_id", entity.getGroupId());
        intent.putExtra("play_type", false);
        intent.putExtra("file_id", "");
        // Uses the field set in the tap handler, which holds the same value as entity.getCover().
        intent.putExtra("cover_pic", cover_url);
        intent.putExtra("timestamp", "");
        intent.putExtra("room_title", entity.getTitle());
        intent.putExtra("show_id", show_id);
        intent.putExtra("room_id", entity.getRoomID());

        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.mIvAdd){ // 添加直播间
            // Does nothing when either preference is empty, so a tap before the anchor data is
            // saved is ignored.
            if(TextUtils.isEmpty(PreferencesManager.getInstance().getIs_anchor())||
                    TextUtils.isEmpty(PreferencesManager.getInstance().getAnchor_level()))return;

            if(!PreferencesManager.getInstance().getIs_anchor().equals("1")){
                ToastUtil.showShortToast("只有主播才能创建视频派对哦");
            }else if(Integer.parseInt(PreferencesManager.getInstance().getAnchor_level())<15){
                ToastUtil.showShortToast("15级主播才能体验派对权限");
            }else{
                dialog = new CreatePartyDialog(mContext);
                // The back key and an outside touch cannot close the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setClickListener(new CreatePartyDialog.ClickListener() {
                    @Override
                    public void onClick(String title, String secret, String cover_url) {
                        dialog.dismiss();
                        // The values are stored before the create request because room_create_room
                        // reads secret, and the anchor screens read room_title and cover_url.
                        room_title = title;
                        PartyFragment.this.secret = secret;
                        PartyFragment.this.cover_url = cover_url;
                        mPresenter.room_create_room(title,secret,cover_url);
                    }
                });
                dialog.setAddClickListener(new CreatePartyDialog.AddClickListener() {
                    @Override
                    public void onClick() {
                        // Goes through the permission check; once every permission is granted,
                        // takePhotos opens the camera-or-album choice.
                        PartyFragmentPermissionsDispatcher.takePhotosWithPermissionCheck(PartyFragment.this);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    private void initList() {
        // The page goes out as a string, for example "1" after a refresh.
        mPresenter.room_get_list(pageno+"");
    }

    @Override
    public void room_get_list(BaseListEntity data) {
        // A null response changes nothing, including the spinner. A non-empty page replaces the
        // list while the spinner is showing, and is appended otherwise.
        if(data != null){
            List list = data.getData().getDatalist();
            if(list!=null && list.size()>0){
                pageTotal = data.getData().getPage().getTp();
                if(mSwipeRefresh.isRefreshing()){
                    mAdapter.setNewData(list);
                    mSwipeRefresh.setRefreshing(false);
                    // Load-more is turned back on after a refresh has replaced the data.
                    mAdapter.setEnableLoadMore(true);
                }else{
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                }
            }else{
                // An empty or null list clears the adapter and shows the no-party view.
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(mNoPartyView);
            }
        }
    }

    @Override
    public void room_join_room() {

    }

    /**
     * Opens the anchor screen for the new room: with secret "1" the multi-person one, and with any
     * other value, such as "0", the one-to-one one.
     */
    @Override
    public void room_create_room(PartyEntity data) {
        show_id = data.getShow_id();

        if(secret.equals("1")){
            start_room_muit(data.getRoomID());  // 多人
        }else{
            start_room(data.getRoomID());  // 点对点
        }
    }

    @Override
    public void files_upload(UploadEntity data) {
        String image_url = data.getPic_url();
        // The dialog from onClick must still exist here, since only its picture button starts the
        // upload.
        dialog.setImage_url(image_url);
    }

    /**
     * 开始直播
     * @param roomID 房间号
     */
    private void start_room(String roomID){
        // The cover comes from TCUserMgr here, while start_room_muit sends the cover chosen in the
        // dialog.
        Intent intent = new Intent(getActivity(), TCCameraAnchorActivity.class);
        intent.putExtra("room_title", room_title);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", TCUserMgr.getInstance().getCoverPic());
        intent.putExtra("user_location", "不显示定位");
        intent.putExtra("show_id", show_id);
        intent.putExtra("room_id", roomID);
        startActivity(intent);
    }

    /**
     * 开始多人直播
     * @param roomID 房间号
     */
    private void start_room_muit(String roomID){
        // Same extras as start_room, but cover_pic is the URL the dialog supplied.
        Intent intent = new Intent(getActivity(), MuitTCCameraAnchorActivity.class);
        intent.putExtra("room_title", room_title);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
        intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
        intent.putExtra("cover_pic", cover_url);
        intent.putExtra("user_location", "不显示定位");
        intent.putExtra("show_id", show_id);
        intent.putExtra("room_id", roomID);
        startActivity(intent);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the fragment's lifecycle transformer, so its streams follow this
        // fragment.
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {
        // Both cases clear the list. Code 1 shows the error view, which reloads on tap; any other
        // code shows the no-party view.
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if(code == 1){
            mAdapter.setEmptyView(mErrorView);
        }else{
            mAdapter.setEmptyView(mNoPartyView);
        }

    }

    //---------------------------调用系统相机或选择照片----------------------------------
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.title_bg),getResources().getColor(R.color.title_bg));
        if(!getActivity().isFinishing()){
            dialog.show();
        }
        return dialog;
    }

    private void selectDialog() {
        final List<String> names = new ArrayList<String>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Position 0 opens the camera directly through EXTRA_TAKE, and position 1 opens
                // the album; both return under START_LIVE_PLAY.
                switch (position) {
                    case 0: // 拍照
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra(ImageGridActivity.EXTRA_TAKE, true); // 是否是直接打开相机
                        startActivityForResult(intent, START_LIVE_PLAY);
                        break;
                    case 1: // 相册
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, START_LIVE_PLAY);
                        break;
                    default:
                        break;
                }
            }
        }, names);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result under START_LIVE_PLAY is handled. The first image is read from
        // disk, encoded as Base64 and uploaded, and the presenter then calls files_upload with the
        // URL.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) { //添加图片返回
            if (data != null && requestCode == START_LIVE_PLAY) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                if(images != null){
                    String image_base = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(image_base);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to the dispatcher, which chooses among takePhotos, onCameraDenied and
        // onCameraNeverAskAgain.
        PartyFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void takePhotos() {
        // Reached only once all three permissions are granted.
        selectDialog();
    }

    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void showRationaleForCamera(PermissionRequest request) {
        // Confirming asks the system again through request.proceed; cancelling ends in
        // onCameraDenied.
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    void onCameraNeverAskAgain() {
        // The system will no longer ask, so the user is sent toward the settings page.
        AskForPermission();
    }

    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        // The dialog cannot be dismissed without a button, so every rationale ends in either
        // proceed or cancel.
        new AlertDialog.Builder(mContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * app已经禁止了这个权限，因此需要手动开启权限
     */
    private void AskForPermission() {
        // The cancel button does nothing. The settings button opens this app's details page, found
        // through a "package:" URI built from the package name.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        normalDialog.create().show();
    }

    @Override
    public PartyContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2_party;
    }

}
