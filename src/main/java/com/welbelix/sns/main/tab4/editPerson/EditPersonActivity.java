/*
 * A profile editing screen that loads the user's data from a presenter, lets each field be changed
 * and sends everything back in one update call. initData requests the profile and builds the
 * picker lists; user_get_data fills the fields and sets the shared state: head_img, the three
 * location ids, intro and verify_status. The avatar goes through the permission dispatcher, a
 * camera/gallery choice and the image grid (request 100). The picked image is Base64-encoded and
 * uploaded, and files_upload swaps in the new URL. The intro is edited in EdittextActivity and
 * comes back with result code 301. Submit checks the required fields, then calls user_update_head,
 * and its callback closes the screen.
 */
package com.welbelix.sns.main.tab4.editPerson;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.main.tab4.authentication.EdittextActivity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;
import com.welbelix.sns.weight.cityPicker.CityPickerView;
import com.welbelix.sns.weight.cityPicker.OnCityItemClickListener;
import com.welbelix.sns.weight.cityPicker.bean.CityBean;
import com.welbelix.sns.weight.cityPicker.bean.DistrictBean;
import com.welbelix.sns.weight.cityPicker.bean.ProvinceBean;
import com.welbelix.sns.weight.cityPicker.utils.CityConfig;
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
 * 编辑资料
 */
@RuntimePermissions
public class EditPersonActivity extends BaseActivity<EditPersonContract.View, EditPersonContract.Presenter> implements EditPersonContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvHeight)
    TextView mTvHeight;
    @BindView(R.id.mTvWeight)
    TextView mTvWeight;
    @BindView(R.id.mTvConstellation)
    TextView mTvConstellation;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtUser_name)
    EditText mEtUser_name;
    @BindView(R.id.mTvSex)
    TextView mTvSex;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvPerson_data)
    TextView mTvPerson_data;
    /**
     * Built only to pass the current intro to the text editor screen.
     */
    private Bundle mbundle;
    /**
     * Empty until the profile loads or an upload returns; submit refuses while it is empty.
     * files_upload overwrites it with the newly uploaded URL.
     */
    private String head_img = "";
    private int pic_id = 0;//作品id
    private int selectPosition = 0;//选择的图片下标
    private String select_id = "";

    /**
     * While this is "0" or "1", the pickers for height, weight, sex, constellation, city and intro
     * do not open. It starts as "", which leaves them open, and is taken from the loaded profile.
     */
    private String verify_status = "";
    private List<String> mHeightList = new ArrayList<>();
    private List<String> mWeightList = new ArrayList<>();
    private List<String> mSexList = new ArrayList<>();
    private List<String> mConstellationList = new ArrayList<>();
    /**
     * The three location ids come from the loaded profile or from the city picker; submit sends
     * them as they are, without checking them.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";
    /**
     * Set by the loaded profile and by the editor result; submit requires it to be non-empty.
     */
    private String intro = "";

    /*------------------------------getPresenter-----------------------------------*/
    @Override
    public EditPersonContract.Presenter createPresenter() {
        return new EditPersonPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar keeps the toolbar below the status bar, and keyboardEnable adjusts the layout
        // when the soft keyboard opens over the edit texts.
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("编辑资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_edit_person;
    }


    @Override
    public void initViews() {
        // Configures the shared image picker before any avatar pick can start.
        initImagePicker();
    }

    @Override
    public void getError(int errorCode) {

    }

    @Override
    public void initListeners() {
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings stay in force for later uses until
        // something changes them. They give a single cropped square: an 800x800 px crop frame
        // saved as a 1000x1000 px file.
        ImagePicker instance = ImagePicker.getInstance();
        instance.setImageLoader(new GlideImageLoader());   //设置图片加载器
        instance.setShowCamera(true);                      //显示拍照按钮
        instance.setCrop(true);                            //允许裁剪（单选才有效）
        instance.setMultiMode(false);                       //选择模式
        instance.setSaveRectangle(true);                   //是否按矩形区域保存
        instance.setSelectLimit(1);                        //选中数量限制
        instance.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        instance.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        instance.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        instance.setOutPutX(1000);                         //保存文件的宽度。单位像素
        instance.setOutPutY(1000);                         //保存文件的高度。单位像素
    }


    /**
     * Opens a one-column picker over the given list; only the first index is used and its string
     * is written straight into the text view. For example, index 50 of the height list gives
     * "170cm", unit included, and that text is what submit sends.
     */
    private void selectType(final TextView textView, final List<String> options) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str = options.get(options1);
                textView.setText(str);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(20)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(options);
        pvOptions.show();
    }


    /**
     * Reconfigures the shared city picker and replaces its listener on every call. The ids and
     * text change only when all three levels come back non-null, and the text joins the names with
     * dashes.
     */
    private void selectCity(final TextView textView) {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);

        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                //返回结果
                if (province != null && city != null && district != null) {
                    province_id = province.getId();
                    city_id = city.getId();
                    area_id = district.getId();
                    textView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                }

            }

            @Override
            public void onCancel() {
            }
        });

        CityPickerView.getInstance().showCityPicker(this);
    }

    /*------------------------------initData-----------------------------------*/
    @Override
    public void initData() {
        // Asynchronous; the result arrives in user_get_data, which replaces the phone shown below
        // with the profile's mobile.
        mPresenter.user_get_data();
        // Shows the locally stored phone at once, until the profile arrives.
        mTvPhone.setText(PreferencesManager.getInstance().getPhone());

        //身高
        List<CategoryEntity> categoryEntityListH = new ArrayList<>();
        // Builds 180 heights, from 120 to 299, shown as "120cm" to "299cm"; only the name of each
        // CategoryEntity is kept.
        for (int i = 120; i < 300; i++) {
            categoryEntityListH.add(new CategoryEntity(i + "", ""));
        }
        for (int i = 0; i < categoryEntityListH.size(); i++) {
            mHeightList.add(categoryEntityListH.get(i).getCategory_name() + "cm");
        }

        //体重
        List<CategoryEntity> categoryEntityListW = new ArrayList<>();
        // Builds 170 weights, from 30 to 199, shown as "30kg" to "199kg".
        for (int i = 30; i < 200; i++) {
            categoryEntityListW.add(new CategoryEntity(i + "", ""));
        }
        for (int i = 0; i < categoryEntityListW.size(); i++) {
            mWeightList.add(categoryEntityListW.get(i).getCategory_name() + "kg");
        }

        //性别
        List<CategoryEntity> categoryEntityListS = new ArrayList<>();
        categoryEntityListS.add(new CategoryEntity("男", ""));
        categoryEntityListS.add(new CategoryEntity("女", ""));
        for (int i = 0; i < categoryEntityListS.size(); i++) {
            mSexList.add(categoryEntityListS.get(i).getCategory_name());
        }
        List<CategoryEntity> categoryEntityListC = new ArrayList<>();
        // Twelve fixed labels, shown in this order and sent exactly as written.
        categoryEntityListC.add(new CategoryEntity("双子座", ""));
        categoryEntityListC.add(new CategoryEntity("水瓶座", ""));
        categoryEntityListC.add(new CategoryEntity("双鱼座", ""));
        categoryEntityListC.add(new CategoryEntity("金牛座", ""));
        categoryEntityListC.add(new CategoryEntity("射手座", ""));
        categoryEntityListC.add(new CategoryEntity("魔蝎座", ""));
        categoryEntityListC.add(new CategoryEntity("狮子座", ""));
        categoryEntityListC.add(new CategoryEntity("处女座", ""));
        categoryEntityListC.add(new CategoryEntity("白羊座", ""));
        categoryEntityListC.add(new CategoryEntity("天蝎座", ""));
        categoryEntityListC.add(new CategoryEntity("巨蟹座", ""));
        categoryEntityListC.add(new CategoryEntity("天枰座", ""));
        for (int i = 0; i < categoryEntityListC.size(); i++) {
            mConstellationList.add(categoryEntityListC.get(i).getCategory_name());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvHead:
                // The generated dispatcher checks the storage and camera permissions. It calls
                // takePhotos when they are granted and otherwise goes to the rationale, denied or
                // never-ask handlers below.
                EditPersonActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mTvHeight:
                // While verify_status is "0" or "1", the tap is ignored and the picker does not
                // open; the same gate guards sex, weight, constellation, city and intro.
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    selectType(mTvHeight, mHeightList);
                }
                break;
            case R.id.mTvWeight:
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    selectType(mTvWeight, mWeightList);
                }
                break;
            case R.id.mTvSex:
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    selectType(mTvSex, mSexList);
                }
                break;
            case R.id.mTvConstellation:
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    selectType(mTvConstellation, mConstellationList);
                }
                break;
            case R.id.mTvCity:
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    selectCity(mTvCity);
                }
                break;
            case R.id.mTvPhone:
                // The phone cannot be edited here; the tap only shows a toast.
                ToastUtil.showShortToast("已绑定，如须修改请联系客服");
                break;
            case R.id.mTvPerson_data:
                if (verify_status.equals("0") || verify_status.equals("1")) {

                } else {
                    // Type "1" and the current intro go to the editor. onActivityResult picks up
                    // its answer by result code 301.
                    mbundle = new Bundle();
                    mbundle.putString("type", "1");
                    mbundle.putString("content", intro);
                    startActivityForResult(EdittextActivity.class, 301, mbundle);
                }
                break;
            case R.id.mTvSubmit:
                // Fields are checked in order, and the first empty one shows its toast and stops
                // the submit, so at most one message appears per tap.
                String user_name = mEtUser_name.getText().toString();
                String sex = mTvSex.getText().toString();
                String height = mTvHeight.getText().toString();
                String weight = mTvWeight.getText().toString();
                String constellation = mTvConstellation.getText().toString();

                if (TextUtils.isEmpty(head_img)) {
                    ToastUtil.showShortToast("请选择头像");
                    return;
                }
                if (TextUtils.isEmpty(user_name)) {
                    ToastUtil.showShortToast("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.showShortToast("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(height)) {
                    ToastUtil.showShortToast("请选择身高");
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    ToastUtil.showShortToast("请选择体重");
                    return;
                }
                if (TextUtils.isEmpty(constellation)) {
                    ToastUtil.showShortToast("请选择星座");
                    return;
                }
                if (TextUtils.isEmpty(intro)) {
                    ToastUtil.showShortToast("请填写个人介绍");
                    return;
                }
                // The location ids are not validated and may still be the profile's values or
                // empty.
                mPresenter.user_update_head(user_name, head_img, sex, height, weight, constellation, province_id, city_id, area_id, intro);
                break;

        }
    }

    /*—————————————————————————————————presenter callback start————————————————————————————————————*/
    @Override
    public void files_upload(UploadEntity uploadEntity) {
        // head_img changes only when the upload returns. A submit before then sends the previous
        // image URL, even though the new preview is already shown.
        head_img = uploadEntity.getPic_url();
    }

    @Override
    public void user_get_data(UserEntity userEntity) {
        // A null profile is ignored, so the fields keep their defaults and head_img stays empty,
        // which blocks submit.
        if (userEntity != null) {
            head_img = userEntity.getHead_img();
            GlideApp.with(mContext).load(userEntity.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
            mEtName.setText(userEntity.getNickname());
            mEtUser_name.setText(userEntity.getNickname());
            mTvPhone.setText(userEntity.getMobile());
            mTvSex.setText(userEntity.getSex());
            mTvHeight.setText(userEntity.getHeight());
            mTvWeight.setText(userEntity.getWeight());
            mTvConstellation.setText(userEntity.getConstellation());
            province_id = userEntity.getProvince();
            city_id = userEntity.getCity();
            area_id = userEntity.getArea();
            // Joins the names with no separator, unlike the dashed text selectCity writes.
            mTvCity.setText(userEntity.getProvince_str() + userEntity.getCity_str() + userEntity.getArea_str());
            mTvPerson_data.setText(userEntity.getIntro());
            intro = userEntity.getIntro();
            // Set last. A value of "0" or "1" from the server locks the pickers guarded in
            // onClick.
            verify_status = userEntity.getVerify_status();
        }
    }

    @Override
    public void user_update_head() {
        // On success, shows a toast and closes the screen.
        ToastUtil.showShortToast("更新成功");
        finish();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties presenter streams to this activity's lifecycle, so they end with it.
        return bindToLifecycle();
    }

    @Override
    public EditPersonContract.View createView() {
        return this;
    }

    /*—————————————————————————————————presenter callback end——————————————————————————————————————*/

    /*-------------------------------type clicks------------------------------------*/
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.title_bg), getResources().getColor(R.color.title_bg));
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Offers two choices: position 0 opens the grid straight into the camera and position 1 opens
     * the gallery grid. Both use request code 100, which onActivityResult requires.
     */
    private void selectDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // 直接调起相机
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra(ImageGridActivity.EXTRA_TAKE, true); // 是否是直接打开相机
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        // 打开文件管理器
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, 100);
                        break;
                    default:
                        break;
                }
            }
        }, names);
    }

    /*————————————————————————————————其他方法start——————————————————————————————————————————*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs before the image check and reads data without a null check.
        if (resultCode == 301) {
            intro = data.getStringExtra("content");
            mTvPerson_data.setText(intro);

        } else {
            // An image is handled only when the result code, request code 100 and non-null data
            // all match.
            if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        // Only the first item is used, which matches the select limit of 1. The
                        // file is decoded and Base64-encoded for upload, while Glide loads the
                        // same path into a 40dp center-cropped preview that shows before the
                        // upload finishes.
                        Bitmap bitmap = BitmapUtils.getDiskBitmap(images.get(0).path);  //Bitmap
                        String file = BitmapUtils.getImageBase64(bitmap);  //base64
                        GlideApp.with(mContext).asBitmap().load(images.get(0).path)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<Bitmap>(ScreenUtils.dp2px((float) 40), ScreenUtils.dp2px((float) 40)) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        mIvHead.setImageBitmap(bitmap);
                                    }
                                });
                        // The returned URL arrives in files_upload.
                        mPresenter.files_upload(file);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the generated dispatcher; without this step the annotated handlers,
        // including takePhotos, never run after the permission prompt.
        EditPersonActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*————————————————————————————————其他方法end——————————————————————————————————————————*/
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        // Explains why storage and camera access are needed before asking again.
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    /**
     * 被拒绝了
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * 勾选了不再提示
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * Not cancelable, so the user must choose: "确定" continues the request and "取消" cancels it.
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
     * Used after "never ask again". The negative button does nothing, and "设置" opens this app's
     * system details page through a package: URI so the permissions can be turned on there.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        //拒绝
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }
}
