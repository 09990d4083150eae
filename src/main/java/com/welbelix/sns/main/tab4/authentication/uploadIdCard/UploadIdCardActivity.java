/*
 * Lets the user supply three ID card images and returns their uploaded URLs to the calling screen.
 * Tapping one of the three image views records the slot in type, runs the generated permission
 * check, then offers camera or gallery through ImageGridActivity. On return the picked file is
 * previewed, Base64-encoded and sent through the presenter, whose callback stores the returned URL
 * in idcard1, idcard2 or idcard3 according to the same type value. Saving only succeeds once all
 * three URLs are non-empty, and it finishes with result code 303 and the URLs as extras.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.imagePicker.CropImageView;
import com.welbelix.sns.weight.imagePicker.GlideImageLoader;
import com.welbelix.sns.weight.imagePicker.ImageGridActivity;
import com.welbelix.sns.weight.imagePicker.ImageItem;
import com.welbelix.sns.weight.imagePicker.ImagePicker;
import com.welbelix.sns.weight.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Makes PermissionsDispatcher generate UploadIdCardActivityPermissionsDispatcher, which calls the
 * package-private annotated methods at the bottom of this class.
 */
@RuntimePermissions
public class UploadIdCardActivity extends BaseActivity<UploadIdCardContract.View, UploadIdCardContract.Presenter> implements UploadIdCardContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvCard1)
    ImageView mIvCard1;
    @BindView(R.id.mIvCard2)
    ImageView mIvCard2;
    @BindView(R.id.mIvCard3)
    ImageView mIvCard3;


    @Override
    public UploadIdCardContract.Presenter createPresenter() {
        return new UploadIdCardPresenter(mContext);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_upload_idcard;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and asks for dark status-bar icons.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back arrow sets no result, so the caller gets
                // RESULT_CANCELED and no URLs.
                finish();
            }
        });
        mTvTitle.setText("身份验证");

    }


    @Override
    public void initViews() {
        initImagePicker();
    }

    /**
     * Sets up the shared ImagePicker singleton, so these settings remain for any other screen that
     * uses it. It is in single-image mode with no cropping, yet the crop frame and output sizes
     * are still set.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);  //裁剪框的宽度
        imagePicker.setFocusHeight(800);  //裁剪框的高度
        imagePicker.setOutPutX(1000);//保存文件的宽度
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The extras carry URLs from an earlier upload. getStringExtra returns null when an extra
        // is absent, and TextUtils.isEmpty treats null as empty, so that slot still needs an
        // upload before saving.
        idcard1 = getIntent().getStringExtra("idcard1");
        idcard2 = getIntent().getStringExtra("idcard2");
        idcard3 = getIntent().getStringExtra("idcard3");


        // Each view is loaded only when a prefilled URL exists; otherwise it keeps the drawable
        // from the layout.
        if (!TextUtils.isEmpty(idcard1))
            GlideApp.with(mContext).load(idcard1).into(mIvCard1);

        if (!TextUtils.isEmpty(idcard2))
            GlideApp.with(mContext).load(idcard2).into(mIvCard2);

        if (!TextUtils.isEmpty(idcard3))
            GlideApp.with(mContext).load(idcard3).into(mIvCard3);
    }

    /**
     * These hold server URLs, not local paths. They are set from the intent extras or by
     * files_upload, and an empty value means the slot has no upload yet.
     */
    private String idcard1 = "";
    private String idcard2 = "";
    private String idcard3 = "";
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mTvSave:
                // The checks run in slot order, so the toast names the first missing image and
                // nothing is returned until all three slots are filled.
                if (TextUtils.isEmpty(idcard1)) {
                    ToastUtil.showShortToast("请上传身份证正面（国徽面）");
                    return;
                }
                if (TextUtils.isEmpty(idcard2)) {
                    ToastUtil.showShortToast("请上传身份证反面（人像面）");
                    return;
                }
                if (TextUtils.isEmpty(idcard3)) {
                    ToastUtil.showShortToast("请上传手持身份证反面（人像面）");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("idcard1", idcard1);
                intent.putExtra("idcard2", idcard2);
                intent.putExtra("idcard3", idcard3);
                // The caller has to check for 303. The extras use the same keys that initData
                // reads.
                setResult(303, intent);
                finish();
                break;
            case R.id.mIvCard1:
                // type is set before the permission flow so that onActivityResult and files_upload
                // know which slot is being filled. A later tap replaces it.
                type = "1";
                UploadIdCardActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mIvCard2:
                type = "2";
                UploadIdCardActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mIvCard3:
                type = "3";
                UploadIdCardActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void getError(int tag) {

    }
    /**
     * Holds "1", "2" or "3". Both readers treat any other value, including this initial empty
     * string, as slot 3.
     */
    private String type = "";
    @Override
    public void files_upload(UploadEntity entity) {
        // type is read when the response arrives, so the URL goes to the slot that was tapped most
        // recently. The presenter calls this only when the response code is "0".
        if(type.equals("1")){
            idcard1 = entity.getPic_url();
        }else if(type.equals("2")){
            idcard2 = entity.getPic_url();
        }else{
            idcard3 = entity.getPic_url();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    /**
     * Builds a SelectDialog with the given labels. The dialog is not shown while the activity is
     * finishing, because its window is going away.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.title_bg),getResources().getColor(R.color.title_bg));
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    private void selectDialog() {
        List<String> list = new ArrayList<>();
        // The list order sets the indexes: 0 is camera and 1 is gallery, matching the cases in
        // onItemClick.
        list.add("拍照");
        list.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        // Resets the limit on the shared picker to one image, then asks
                        // ImageGridActivity to open in photo-taking mode through EXTRA_TAKE.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent0 = new Intent(mContext, ImageGridActivity.class);
                        intent0.putExtra(ImageGridActivity.EXTRA_TAKE, true);
                        // Both routes use request code 100, which onActivityResult checks.
                        startActivityForResult(intent0, 100);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, 100);
                        break;
                }
            }
        }, list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with data for request 100 is handled. A cancelled pick changes
        // neither the preview nor the stored URL.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // Only the first item is used, which matches the selection limit of 1.
                String imageBase64 = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                // Glide decodes a 140dp square, centre-cropped preview and picks the target view
                // from type at the moment the bitmap is ready. The preview appears whatever the
                // upload outcome, but the idcard field changes only on success, so after a failed
                // upload the image is shown yet saving is still blocked.
                GlideApp.with(mContext).asBitmap().load(images.get(0).path).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(ScreenUtils.dp2px(140), ScreenUtils.dp2px(140)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(type.equals("1")){
                            mIvCard1.setImageBitmap(resource);
                        }else if(type.equals("2")){
                            mIvCard2.setImageBitmap(resource);
                        }else{
                            mIvCard3.setImageBitmap(resource);
                        }
                    }
                });
                // The upload starts right away and does not wait for the preview to load.
                mPresenter.files_upload(imageBase64);
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher match its own request code and choose the
        // granted, denied or never-ask-again path.
        UploadIdCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only after all three permissions are granted. It must stay non-private so the generated
     * dispatcher can call it.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        // The user's choice in this dialog decides whether the request proceeds or is cancelled.
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // Once the system stops prompting, the only way left is the app settings page.
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed, so one button must be pressed and the request always gets
     * proceed or cancel.
     */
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

    /**
     * Opens this package's app-details settings page; Cancel does nothing. Coming back from
     * settings does not rerun the check, so the user has to tap a card again.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }



}
