/*
 * Shows the user's photo album as a four-column grid whose last tile is an "add_photo"
 * placeholder, and either manages photos or returns a chosen photo id. Tapping a tile stores its
 * id, then goes through the runtime-permission dispatcher to selectDialog. That dialog offers
 * camera or album for the add tile and delete for any other tile. An image picked from
 * ImageGridActivity comes back in onActivityResult and is encoded to Base64 for files_upload. The
 * returned URL goes to user_upload_img, and its success callback refreshes the list. When started
 * with is_select "1", tapping a real photo ends the activity with its id as "pid".
 */
package com.welbelix.sns.main.tab4.myPhoto;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MyPhotoEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.main.tab4.adapter.MyPhotoAdapter;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.InfoDialog;
import com.welbelix.sns.weight.imagePicker.CropImageView;
import com.welbelix.sns.weight.imagePicker.GlideImageLoader;
import com.welbelix.sns.weight.imagePicker.ImageGridActivity;
import com.welbelix.sns.weight.imagePicker.ImageItem;
import com.welbelix.sns.weight.imagePicker.ImagePicker;
import com.welbelix.sns.weight.imagePicker.ImagePickerAdapter;
import com.welbelix.sns.weight.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyPhotoActivity extends BaseActivity<MyPhotoContract.View, MyPhotoContract.Presenter> implements MyPhotoContract.View, SwipeRefreshLayout.OnRefreshListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * pageno is reset to 1 on every refresh, so only the first page is requested. selectPosition
     * keeps the last tapped position.
     */
    private int pageno = 1, pageTotal = 1, selectPosition = 0;
    private MyPhotoAdapter mAdapter;
    private String type = "";
    /**
     * The id of the tile tapped last. selectDialog and its delete confirmation read it later, so
     * it must be set before the permission check starts the dialog.
     */
    private String id = "";
    private String image_url = "";
    ArrayList<ImageItem> images = null;
    private static final int FAST_CLICK_DELAY_TIME = 1000;// 快速点击间隔
    private long lastClickTime = 0;
    /**
     * Kept from getIntent() in initData so that the result sent back in picker mode reuses the
     * starting intent, with "pid" added.
     */
    private Intent intent;
    /**
     * "1" switches the screen into picker mode. A missing extra becomes "0", so equals() calls on
     * it never see null.
     */
    private String is_select = "0";
    /**
     * Holds the last list given to the adapter. getError clears it and reuses it.
     */
    private List<MyPhotoEntity> list = new ArrayList<>();

    @Override
    public MyPhotoContract.View createView() {
        return this;
    }

    @Override
    public MyPhotoContract.Presenter createPresenter() {
        return new MyPhotoPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_myphoto_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的相册");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        mAdapter = new MyPhotoAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        // Four columns. The add tile fills the next free cell after the photos.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        initImagePicker();
    }

    private void initImagePicker() {
        // Window width in pixels, read from the default display, sets the crop frame and the
        // output width.
        int windowWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();//当前屏幕的宽度
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        // Cropping applies only to single selection, which setMultiMode(false) and a limit of 1
        // ensure.
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(windowWidth);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        // The crop frame and the saved file are the screen width by 1000 pixels. On a
        // 1080-pixel-wide screen the output is 1080 x 1000.
        imagePicker.setFocusHeight(1000);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(windowWidth);                //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                 //保存文件的高度。单位像素
    }

    @Override
    public void initListeners() {
        // The error view and the no-data view share one listener. It shows the spinner first, so
        // onRefresh runs with the loading state visible.
        final View.OnClickListener reloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(reloadListener);
        mNoDataView.setOnClickListener(reloadListener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                List<MyPhotoEntity> list = adapter.getData();
                // Position and id are stored before the switch. The permission path shows its
                // dialog later and reads these fields, not the adapter.
                selectPosition = position;
                id = list.get(position).getId();
                switch (view.getId()) {
                    case R.id.mRly:
                        // In picker mode a real photo returns at once. The add tile still opens
                        // the add dialog, so the user can add a photo before choosing one.
                        if (is_select.equals("1") && !"add_photo".equals(id)) {
                            intent.putExtra("pid", list.get(position).getId());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // The generated wrapper calls takePhotos() only when storage and
                            // camera permissions are granted. Otherwise it asks for them first.
                            MyPhotoActivityPermissionsDispatcher.takePhotosWithPermissionCheck(MyPhotoActivity.this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        intent = getIntent();
        is_select = getIntent().getStringExtra("is_select");
        if (is_select == null) is_select = "0";
        // The spinner is started by hand because the first load is not triggered by a pull
        // gesture.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();

    }

    private void initList() {
        // The page number is sent as a string. After onRefresh it is always "1".
        mPresenter.user_get_img_list(pageno + "");
    }


    @Override
    public void user_get_img_list(BaseListEntity bean) {
        // The placeholder with id "add_photo" is appended last, so the grid shows an add tile even
        // when the user has no photos, or the reply holds no list.
        list = bean.getData().getDatalist();
        if (list == null) list = new ArrayList<>();
        list.add(new MyPhotoEntity("add_photo", ""));
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void files_upload(UploadEntity bean) {
        // The server's URL for the uploaded file is kept. Only a non-empty URL is registered as an
        // album photo, so an empty reply stops the chain here.
        this.image_url = bean.getPic_url();
        if (!TextUtils.isEmpty(image_url))
            mPresenter.user_upload_img(image_url);
    }

    @Override
    public void user_upload_img() {
        // A successful registration reloads the grid from page 1 so that the new photo appears
        // before the add tile.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void user_del_img(String id) {
        // Deletion removes the item locally instead of reloading from the server. It is found by
        // its id, since the photo tapped last may be another one by now.
        List<MyPhotoEntity> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void user_set_head() {
        // Setting a photo as the avatar also reloads the grid from page 1.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void getError(int type) {
        // For every error type the grid falls back to only the add tile and the spinner stops, so
        // adding stays possible after a failed load.
        list.clear();
        list.add(new MyPhotoEntity("add_photo", ""));
        if (list != null && list.size() > 0) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The view contract passes this lifecycle transformer to presenter requests so they are
        // bound to this activity.
        return bindToLifecycle();
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        dialog.setItemColor(getResources().getColor(R.color.c_333), getResources().getColor(R.color.c_333));
        // A dialog is not shown while the activity is finishing. It is still built and returned.
        if (!isFinishing())
            dialog.show();
        return dialog;
    }

    private void selectDialog() {
        List<String> galleryItems = new ArrayList<>();
        // The options depend on the tapped tile: camera and album for the add tile, a single
        // delete option for a real photo.
        if (id.equals("add_photo")) {
            galleryItems.add("拍照");
            galleryItems.add("相册");
        } else {
            galleryItems.add("删除照片");
        }
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The outer class is named explicitly because the callback's long parameter id
                // hides the String field.
                if (MyPhotoActivity.this.id.equals("add_photo")) {
                    switch (position) {
                        case 0:
                            //设置图片选择器数量,每次选择完设置默认
                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            // EXTRA_TAKE asks ImageGridActivity to start with the camera. Both
                            // options use request code 100, which onActivityResult expects for
                            // picker results.
                            intent.putExtra(ImageGridActivity.EXTRA_TAKE, true);
                            // The limit is reset to 1 before each launch, which keeps single
                            // selection and the crop in force for the result handled below.
                            startActivityForResult(intent, 100);
                            break;
                        case 1:
                            //设置图片选择器数量,每次选择完设置默认
                            ImagePicker.getInstance().setSelectLimit(1);
                            intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, 100);
                            break;
                    }
                } else {
                    if (position == 0) {
                        // Deletion is offered only for a non-empty id and needs a second
                        // confirmation. The presenter gets the id from the field, not the dialog
                        // position.
                        if (!TextUtils.isEmpty(MyPhotoActivity.this.id)) {
                            InfoDialog infoDialog = new InfoDialog(mContext, "", "确认删除吗？");
                            infoDialog.setCancelButtonText("取消");
                            infoDialog.setConfirmButtonText("确认");
                            infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mPresenter.user_del_img(MyPhotoActivity.this.id);
                                }
                            });
                            infoDialog.show();
                        }
                    }
                }
            }
        }, galleryItems);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only position -1 from the ImagePickerAdapter listener starts the add flow. Other
        // positions are ignored.
        switch (position) {
            case -1:
                MyPhotoActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode. requestCode is checked inside each case so that a matching
        // result code from another request is ignored.
        switch (resultCode) {
            default:
                break;
            case ImageGridActivity.RESULT_CODE_ITEMS:
                //添加图片返回 100
                if (data != null && requestCode == 100) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                    // Only the first selected image is used. Its file path is decoded to a bitmap
                    // and then Base64-encoded, and that string goes to the upload.
                    String file = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(file);
                }
                break;

            case 1005:
                // Result code 1005 works only together with request 101. Its items are read under
                // a literal key instead of the ImageGridActivity constant.
                if (data != null && requestCode == 101) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    String file = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(file);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results must be passed to the generated dispatcher. Without this, takePhotos
        // and the denial callbacks never run.
        MyPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    //设置页面
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI opens this app's own details page in system settings.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
