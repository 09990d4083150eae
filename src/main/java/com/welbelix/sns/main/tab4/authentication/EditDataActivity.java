/*
 * Lets a user view and edit the profile they submit for verification: photos, nickname, sex,
 * height, weight, star sign, city, intro, signature, labels, ID-card images and a verification
 * video. initData asks the presenter for the saved audit record, and user_get_audit_info fills
 * both the views and the string fields that submit later reads. Each editable row opens a picker
 * or another screen, and their answers return through onActivityResult into those same fields.
 * Photos pass a permission check, a choice dialog and the image picker, are uploaded as Base64,
 * and are appended to pic_list once files_upload reports the URL. A verify_status of "0" or "1"
 * from the server blocks the edit handlers in onClick and the photo-cell tap.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.entitys.EditDataEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.main.tab4.adapter.EditDataAdapter;
import com.welbelix.sns.main.tab4.adapter.EditDataLableAdapter;
import com.welbelix.sns.main.tab4.authentication.selectLabel.SelectLabelActivity;
import com.welbelix.sns.main.tab4.authentication.uploadIdCard.UploadIdCardActivity;
import com.welbelix.sns.main.tab4.authentication.videoEdit.VideoEditActivity;
import com.welbelix.sns.utils.BitmapUtils;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ToastUtil;
import com.welbelix.sns.weight.InfoDialog;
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
import com.welbelix.sns.weight.imagePicker.ImagePickerAdapter;
import com.welbelix.sns.weight.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Has the PermissionsDispatcher library build EditDataActivityPermissionsDispatcher, which is used
 * below to run takePhotos only after the storage and camera permissions are granted.
 */
@RuntimePermissions
public class EditDataActivity extends BaseActivity<EditDataContract.View, EditDataContract.Presenter> implements EditDataContract.View, View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Drives the photo grid from pic_list, while mLableAdapter below shows the chosen labels in a
     * single row.
     */
    private EditDataAdapter mAdapter;
    private EditDataLableAdapter mLableAdapter;

    @BindView(R.id.mTvReason)
    TextView mTvReason;
    @BindView(R.id.mEtUser_name)
    EditText mEtUser_name;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvSex)
    TextView mTvSex;
    @BindView(R.id.mTvHeight)
    TextView mTvHeight;
    @BindView(R.id.mTvWeight)
    TextView mTvWeight;
    @BindView(R.id.mTvConstellation)
    TextView mTvConstellation;
    @BindView(R.id.mTvCity)
    TextView mTvCity;

    @BindView(R.id.mTvPerson_data)
    TextView mTvPerson_data;
    @BindView(R.id.mTvSign_name)
    TextView mTvSign_name;

    @BindView(R.id.mLabRecyclerView)
    RecyclerView mLabRecyclerView;
    @BindView(R.id.mTvLabel)
    TextView mTvLabel;

    @BindView(R.id.mTvSubmit)
    TextView mTvSubmit;


    /**
     * Reused for each launch of EdittextActivity and rebuilt on every click, so no values carry
     * over between the intro and the signature.
     */
    private Bundle mbundle;
    private List<String> mHeightList = new ArrayList<>();
    private List<String> mWeightList = new ArrayList<>();
    private List<String> mSexList = new ArrayList<>();
    private List<String> mConstellationList = new ArrayList<>();
    /**
     * Kept outside the views because submit reads them: intro and pesonal_sign are also passed
     * back to EdittextActivity as the current text, ids is the label id string, and code arrives
     * with the video result.
     */
    private String intro = "";
    private String ids = "";
    private String titles = "";
    private String colors = "";
    private String pesonal_sign = "";
    private String verify_video = "";
    private String code = "";
    /**
     * Set only when the city picker returns all three levels, or when the server record is loaded;
     * submit needs all three to be non-empty.
     */
    private String province_id = "";
    private String city_id = "";
    private String area_id = "";
    /**
     * Handed to UploadIdCardActivity as the current values and replaced when it returns; all three
     * must be set before submit will send.
     */
    private String idcard1 = "";
    private String idcard2 = "";
    private String idcard3 = "";
    /**
     * Rebuilt from pic_list on every submit, so its value from the server record is only a
     * starting point.
     */
    private String pic_url = "";


    @BindView(R.id.mTvIdentity)
    TextView mTvIdentity;
    @BindView(R.id.mTvVideo)
    TextView mTvVideo;

    private ArrayList<String> cUploadList = new ArrayList<>(); //上传图片地址
    private int maxImgCount = 9;               //允许选择图片最大数
    ArrayList<ImageItem> images = null;    //接收多选图片对象

    /**
     * Starts with a placeholder entry whose empty id marks the add-photo cell. Uploaded or loaded
     * pictures come after it, which is why submit starts joining at index 1.
     */
    private List<EditDataEntity> pic_list = new ArrayList<>();
    /**
     * Counter that gives each uploaded picture its id, so uploads are numbered "0", "1", "2" in
     * order.
     */
    private int pic_id = 0;
    /**
     * Position and id of the last tapped grid cell, recorded before the permission check so that
     * selectDialog and its delete action can read them later. An empty select_id means the
     * placeholder was tapped.
     */
    private int selectPosition = 0;
    private String select_id = "";
    /**
     * Stays "" until the audit record arrives, so editing is open during the first load; "0" and
     * "1" lock editing.
     */
    private String verify_status = "";

    @Override
    public EditDataContract.View createView() {
        return this;
    }

    @Override
    public EditDataContract.Presenter createPresenter() {
        // The presenter is built with the activity context, and all its results come back through
        // the View callbacks in this class.
        return new EditDataPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the toolbar as the title bar and makes the status-bar icons dark, so they stay
        // readable on a light background.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes the screen, and any edits that were not submitted are
                // lost.
                finish();
            }
        });
        mTvTitle.setText("编辑认证资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_edit_data;
    }

    @Override
    public void initViews() {

        mAdapter = new EditDataAdapter(null);
        // Four photos per row; nested scrolling is turned off so the grid does not scroll on its
        // own inside the page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        // Placeholder with an empty URL, an empty id and cover flag "0". Its empty id later
        // selects the take-photo/album menu.
        pic_list.add(new EditDataEntity("", "", "0"));
        mAdapter.setNewData(pic_list);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        // Horizontal orientation, so the labels sit in a single row.
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLabRecyclerView.setLayoutManager(manager1);
        mLableAdapter = new EditDataLableAdapter(null);
        mLabRecyclerView.setAdapter(mLableAdapter);
        // The picker is a shared singleton, so these settings apply to every ImageGridActivity
        // launched afterwards.
        initImagePicker();
    }

    /**
     * Sets single selection with a limit of 1 and no cropping, so each pick returns exactly one
     * image for the upload path in onActivityResult.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();                            //必须调用初始化
        imagePicker.setImageLoader(new GlideImageLoader());                     //设置图片加载器
        imagePicker.setShowCamera(true);                                        //显示拍照按钮
        imagePicker.setCrop(false);                                             //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                                     //是否按矩形区域保存
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);                    //裁剪框的形状
        imagePicker.setFocusWidth(800);                                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                                          //保存文件的高度。单位像素
    }

    @Override
    public void initListeners() {
        // Only the head image view inside a cell reacts. It records the tapped cell, then asks for
        // permissions, which in turn opens selectDialog.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<EditDataEntity> list = adapter.getData();
                // Stored before the permission check because the dialog may open only after the
                // user answers the system permission prompt.
                selectPosition = position;
                select_id = list.get(position).getPic_id();
                switch (view.getId()) {
                    case R.id.mIvHead:
                        // While the record is under review ("0") or approved ("1"), photos cannot
                        // be changed.
                        if (verify_status.equals("0") || verify_status.equals("1")) {
                            return;
                        }
                        EditDataActivityPermissionsDispatcher.takePhotosWithPermissionCheck(EditDataActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the locally stored phone at once; user_get_audit_info later replaces it with the
        // mobile number from the server.
        mTvPhone.setText(PreferencesManager.getInstance().getPhone());
        // Asynchronous; the record arrives in user_get_audit_info while the lists below are built.
        mPresenter.user_get_audit_info();

        List<CategoryEntity> mHeightData = new ArrayList<>();
        // Values 120 to 299 give 180 options, from "120cm" to "299cm".
        for (int i = 120; i < 300; i++) {
            mHeightData.add(new CategoryEntity(i + "", ""));
        }
        for (int i = 0; i < mHeightData.size(); i++) {
            mHeightList.add(mHeightData.get(i).getCategory_name() + "cm");
        }

        List<CategoryEntity> mWeightData = new ArrayList<>();
        // Values 30 to 199 give 170 options, from "30kg" to "199kg".
        for (int i = 30; i < 200; i++) {
            mWeightData.add(new CategoryEntity(i + "", ""));
        }
        for (int i = 0; i < mWeightData.size(); i++) {
            mWeightList.add(mWeightData.get(i).getCategory_name() + "kg");
        }


        // Two options; the chosen text itself is what submit sends as sex.
        List<CategoryEntity> mSexData = new ArrayList<>();
        mSexData.add(new CategoryEntity("男", ""));
        mSexData.add(new CategoryEntity("女", ""));
        for (int i = 0; i < mSexData.size(); i++) {
            mSexList.add(mSexData.get(i).getCategory_name());
        }

        // Twelve signs, shown in this order on the wheel; the chosen text is sent as it is.
        List<CategoryEntity> mConstellationData = new ArrayList<>();
        mConstellationData.add(new CategoryEntity("双子座", ""));
        mConstellationData.add(new CategoryEntity("水瓶座", ""));
        mConstellationData.add(new CategoryEntity("双鱼座", ""));
        mConstellationData.add(new CategoryEntity("金牛座", ""));
        mConstellationData.add(new CategoryEntity("射手座", ""));
        mConstellationData.add(new CategoryEntity("魔蝎座", ""));
        mConstellationData.add(new CategoryEntity("狮子座", ""));
        mConstellationData.add(new CategoryEntity("处女座", ""));
        mConstellationData.add(new CategoryEntity("白羊座", ""));
        mConstellationData.add(new CategoryEntity("天蝎座", ""));
        mConstellationData.add(new CategoryEntity("巨蟹座", ""));
        mConstellationData.add(new CategoryEntity("天枰座", ""));

        for (int i = 0; i < mConstellationData.size(); i++) {
            mConstellationList.add(mConstellationData.get(i).getCategory_name());
        }

    }


    @Override
    public void onClick(View v) {
        // Hides the keyboard first so that it does not cover the picker or dialog that opens next.
        hideSoftKeyBoard();
        switch (v.getId()) {
            case R.id.mLayLabel:
                // The same review-status lock guards each edit branch; when it applies, the click
                // does nothing.
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                // Request code 302; the chosen label ids, titles and colors come back under the
                // matching case in onActivityResult.
                startActivityForResult(new Intent(mContext, SelectLabelActivity.class), 302);
                break;
            case R.id.mTvHeight:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                selectType(mTvHeight, mHeightList);
                break;
            case R.id.mTvCity:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                selectCity(mTvCity);
                break;
            case R.id.mTvWeight:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                selectType(mTvWeight, mWeightList);
                break;
            case R.id.mTvConstellation:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                selectType(mTvConstellation, mConstellationList);
                break;
            case R.id.mTvSex:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                selectType(mTvSex, mSexList);
                break;
            case R.id.mTvPhone:
                // The phone number is read-only here, so only a toast is shown.
                ToastUtil.showShortToast("已绑定，如须修改请联系客服");
                break;
            case R.id.mTvPerson_data:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                // The same EdittextActivity handles both texts; they are told apart by type "1" or
                // "2" and by request code 301 or 305, and content fills in the current text.
                mbundle = new Bundle();
                mbundle.putString("type", "1");
                mbundle.putString("content", intro);
                startActivityForResult(EdittextActivity.class, 301, mbundle);
                break;
            case R.id.mTvSubmit:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                submit();
                break;
            case R.id.mTvSign_name:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                mbundle = new Bundle();
                mbundle.putString("type", "2");
                mbundle.putString("content", pesonal_sign);
                startActivityForResult(EdittextActivity.class, 305, mbundle);
                break;
            case R.id.mTvIdentity:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                // Sends the current three ID-card values so the upload screen can show what is
                // already saved.
                startActivityForResult(new Intent(mContext, UploadIdCardActivity.class).putExtra("idcard1", idcard1).putExtra("idcard2", idcard2).putExtra("idcard3", idcard3), 303);

                break;
            case R.id.mTvVideo:
                if (verify_status.equals("0") || verify_status.equals("1")) {
                    return;
                }
                // Sends the current video value; the result under 304 returns the video URL and a
                // code.
                startActivityForResult(new Intent(mContext, VideoEditActivity.class).putExtra("verify_video", verify_video), 304);

                break;


        }
    }

    /**
     * Collects the view text and stored fields, checks them one by one in a fixed order, and sends
     * them to the presenter only when all are present.
     */
    private void submit() {
        String user_name = mEtUser_name.getText().toString();
        String sex = mTvSex.getText().toString();
        String height = mTvHeight.getText().toString();
        String weight = mTvWeight.getText().toString();
        String constellation = mTvConstellation.getText().toString();

        // Joins the URLs after the placeholder. With a placeholder plus "a" and "b", the loop
        // builds "a,b," and substring trims it to "a,b"; with only the placeholder it stays empty.
        pic_url = "";
        if (pic_list.size() > 1) {
            for (int i = 1; i < pic_list.size(); i++) {
                pic_url += pic_list.get(i).getPic_url() + ",";
            }
            pic_url = pic_url.substring(0, pic_url.length() - 1);
        }

        // The first missing item shows a toast naming it and stops, so the user fixes one field at
        // a time, starting with photos.
        if (TextUtils.isEmpty(pic_url)) {
            ToastUtil.showShortToast("请上传你的照片");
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
        if (TextUtils.isEmpty(pesonal_sign)) {
            ToastUtil.showShortToast("请填写个人签名");
            return;
        }
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.showShortToast("请选择个性标签");
            return;
        }
        // A city counts only when all three ids are set, which happens when the picker returns all
        // levels or the server supplies them.
        if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(city_id) || TextUtils.isEmpty(area_id)) {
            ToastUtil.showShortToast("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(idcard1) || TextUtils.isEmpty(idcard2) || TextUtils.isEmpty(idcard3)) {
            ToastUtil.showShortToast("请先完成身份验证");
            return;
        }

        if (TextUtils.isEmpty(verify_video)) {
            ToastUtil.showShortToast("请先完成视频验证");
            return;
        }

        // Reached only when every check passed; success comes back in user_update_data.
        mPresenter.user_update_data("1", code, verify_video, idcard1, idcard2, idcard3, user_name, sex, height, weight, constellation, province_id, city_id, area_id, intro, pesonal_sign, ids, pic_url);

    }

    /**
     * Shows a one-level wheel over arrData and writes the chosen string into the given TextView,
     * which submit later reads.
     */
    private void selectType(TextView view, List<String> arrData) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index in the wheel; in the height list, index 50 is 120 + 50, so
                // the view shows "170cm".
                String value = arrData.get(options1);
                view.setText(value);
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(20)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(0xFF000000)//标题文字颜色
                .setSubmitColor(0xFF000000)//确定按钮文字颜色
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setTextColorCenter(0xFF000000)//设置选中项文字颜色
                .build();

        pvOptions.setPicker(arrData);
        pvOptions.show();

    }

    /**
     * Configures the shared city picker for province, city and district, and stores the three ids
     * once the user confirms.
     */
    private void selectCity(TextView view) {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The ids and the text change only when all three levels come back; otherwise the
                // old values stay.
                if (province != null && city != null && district != null) {
                    province_id = province.getId();
                    city_id = city.getId();
                    area_id = district.getId();
                    // The text reads as province-city-district, joined with "-".
                    view.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(this);
    }


    /**
     * Results from the edit screens and the image picker all come through here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code, so each edit screen has to finish with its own
        // number (301 to 305) as the result code.
        switch (resultCode) {
            case 301:
                intro = data.getStringExtra("content");
                mTvPerson_data.setText(intro);
                break;
            case 302:
                mLabRecyclerView.setVisibility(View.VISIBLE);
                mTvLabel.setVisibility(View.GONE);
                ids = data.getStringExtra("ids");
                titles = data.getStringExtra("titles");
                colors = data.getStringExtra("colors");
                // The titles and colors are paired by position: "t1,t2" and "c1,c2" become the
                // labels (t1,c1) and (t2,c2). The color string needs at least as many parts as the
                // titles, or get(i) throws.
                List<String> listStrTitle = Arrays.asList(titles.split(","));
                List<String> listStrColor = Arrays.asList(colors.split(","));
                List<EditDataEntity.LabelListBean> mListData = new ArrayList<>();
                for (int i = 0; i < listStrTitle.size(); i++) {
                    mListData.add(new EditDataEntity.LabelListBean(listStrTitle.get(i), listStrColor.get(i)));
                }
                mLableAdapter.setNewData(mListData);

                break;

            case 303:
                idcard1 = data.getStringExtra("idcard1");
                idcard2 = data.getStringExtra("idcard2");
                idcard3 = data.getStringExtra("idcard3");
                // Marks the row as saved and switches it to the normal text color.
                mTvIdentity.setText("已保存");
                mTvIdentity.setTextColor(getResources().getColor(R.color.c_333));

                break;
            case 304:
                verify_video = data.getStringExtra("video_url");
                code = data.getStringExtra("code");
                // An empty video URL resets the row to its prompt color, so the screen shows that
                // video verification is still missing.
                if (TextUtils.isEmpty(verify_video)) {
                    mTvVideo.setText("请完成视频认证");
                    mTvVideo.setTextColor(getResources().getColor(R.color.text_bg));
                } else {
                    mTvVideo.setText("已保存");
                    mTvVideo.setTextColor(getResources().getColor(R.color.c_333));
                }
                break;
            case 305:
                pesonal_sign = data.getStringExtra("content");
                mTvSign_name.setText(pesonal_sign);
                break;


        }

        // image picker results
        switch (resultCode) {
            case ImageGridActivity.RESULT_CODE_ITEMS:
                // Request 100 is used by both the camera and album launches in selectDialog.
                if (data != null && requestCode == 100) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);

                    // Only the first image is used, because the select limit is 1. It is read from
                    // disk, encoded to Base64 and uploaded, and the URL comes back in
                    // files_upload.
                    String base64 = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(base64);

                }
                break;
            case 1005:
                if (data != null && requestCode == 101) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    String base64 = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(base64);

                }
                intro = data.getStringExtra("content");
                mTvPerson_data.setText(intro);
                break;
            default:
                break;
        }
    }

    @Override
    public void user_update_data() {
        // On success, the confirmation dialog's button closes this screen.
        SubSucceedDialog dialog = new SubSucceedDialog(mContext);
        dialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void user_upload_img() {

    }

    @Override
    public void files_upload(UploadEntity data) {
        // Appends the uploaded picture after the existing entries with the next counter id, then
        // refreshes the grid.
        pic_list.add(new EditDataEntity(data.getPic_url(), pic_id + "", "0"));
        pic_id++;
        mAdapter.setNewData(pic_list);

        // After the grid shows the new URL, it is also sent through user_upload_img, whose result
        // callback does nothing here.
        mPresenter.user_upload_img(data.getPic_url());

    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void user_get_audit_info(EditDataEntity data) {
        // A null record leaves every field at its default, so submit will ask for each item.
        if (data != null) {
            pic_url = data.getPic_url();
            mEtUser_name.setText(data.getNickname());
            mTvPhone.setText(data.getMobile());
            mTvSex.setText(data.getSex());
            mTvHeight.setText(data.getHeight());
            mTvWeight.setText(data.getWeight());
            mTvConstellation.setText(data.getConstellation());
            province_id = data.getProvince();
            city_id = data.getCity();
            area_id = data.getArea();
            // Here the three names are joined directly, while the city picker joins them with "-".
            mTvCity.setText(data.getProvince_str() + data.getCity_str() + data.getArea_str());
            mTvPerson_data.setText(data.getIntro());
            mTvSign_name.setText(data.getPesonal_sign());

            intro = data.getIntro();
            pesonal_sign = data.getPesonal_sign();
            idcard1 = data.getIdcard1();
            idcard2 = data.getIdcard2();
            idcard3 = data.getIdcard3();

            // The identity row counts as saved only when all three images are present, the same
            // rule submit uses.
            if (TextUtils.isEmpty(idcard1) || TextUtils.isEmpty(idcard2) || TextUtils.isEmpty(idcard3)) {
                mTvIdentity.setText("请完成身份认证");
                mTvIdentity.setTextColor(getResources().getColor(R.color.text_bg));
            } else {
                mTvIdentity.setText("已保存");
                mTvIdentity.setTextColor(getResources().getColor(R.color.c_333));
            }

            verify_video = data.getVerify_video();
            if (TextUtils.isEmpty(verify_video)) {
                mTvVideo.setText("请完成视频认证");
                mTvVideo.setTextColor(getResources().getColor(R.color.text_bg));
            } else {
                mTvVideo.setText("已保存");
                mTvVideo.setTextColor(getResources().getColor(R.color.c_333));
            }

            mTvReason.setText(data.getReason());
            if (!TextUtils.isEmpty(data.getPic_url())) {
                // The server's comma list is appended after the placeholder. "u1,u2" gives
                // [placeholder, u1, u2], and each new entry gets the current counter value as a
                // non-empty id, so tapping it opens the cover and delete options.
                List<String> listStr = Arrays.asList(data.getPic_url().split(","));
                for (int i = 0; i < listStr.size(); i++) {
                    pic_list.add(new EditDataEntity(listStr.get(i), pic_id + "", "0"));
                }
                mAdapter.setNewData(pic_list);
            }
            // Labels and their ids are taken only when the list is non-empty; otherwise the label
            // views keep their state from the layout.
            if (data.getLabel_list() != null && data.getLabel_list().size() > 0) {
                ids = data.getLabel_ids();
                mLabRecyclerView.setVisibility(View.VISIBLE);
                mTvLabel.setVisibility(View.GONE);
                mLableAdapter.setNewData(data.getLabel_list());
            }
            // Sets the submit button text and style, and whether the nickname can be edited. Only
            // "2" (rejected) shows the reason text.
            verify_status = data.getVerify_status();
            switch (verify_status) {
                case "0":
                    mTvSubmit.setText("审核中");
                    mTvSubmit.setBackgroundResource(R.drawable.button_c6_bg);
                    mTvReason.setVisibility(View.GONE);
                    // With focus turned off, the nickname field cannot receive the keyboard, so it
                    // is read-only while under review or approved.
                    mEtUser_name.setFocusable(false);
                    break;
                case "1":
                    mTvSubmit.setText("已通过");
                    mTvSubmit.setBackgroundResource(R.drawable.button_bg);
                    mTvReason.setVisibility(View.GONE);
                    mEtUser_name.setFocusable(false);
                    break;
                case "2":
                    mTvSubmit.setText("未通过，重新提交资料");
                    mTvSubmit.setBackgroundResource(R.drawable.button_bg);
                    mTvReason.setVisibility(View.VISIBLE);
                    mEtUser_name.setFocusable(true);
                    break;
                default:
                    mEtUser_name.setFocusable(true);
                    break;

            }


        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base activity's lifecycle transformer, so its streams are bound
        // to this screen.
        return bindToLifecycle();
    }

    /**
     * Builds the option dialog with both item colors set to the same gray, and returns it even
     * when it was not shown.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.c_333), getResources().getColor(R.color.c_333));
        // Skips showing while the activity is finishing, since the dialog would have no window
        // left to attach to.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The menu depends on the tapped cell: the placeholder offers camera or album, and a picture
     * offers set-as-cover or delete.
     */
    private void selectDialog() {
        List<String> mCityData = new ArrayList<>();
        if (TextUtils.isEmpty(select_id)) {
            mCityData.add("拍照");
            mCityData.add("相册");
        } else {
            mCityData.add("设为封面");
            mCityData.add("删除照片");
        }

        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Checks select_id again inside the listener, because its index i only makes sense
                // for the menu that was built from it.
                if (TextUtils.isEmpty(select_id)) {
                    switch (i) {
                        case 0:

                            // The limit is reset before each launch because ImagePicker is a
                            // shared singleton whose settings other screens may change.
                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRA_TAKE, true); // 是否是直接打开相机
                            startActivityForResult(intent, 100);

                            break;
                        case 1:

                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent1, 100);
                            break;

                        default:
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            // Marks only the tapped entry's cover flag as "1" and redraws the
                            // grid.
                            mAdapter.getData().get(selectPosition).setIs_cover("1");
                            mAdapter.notifyDataSetChanged();

                            break;
                        case 1:
                            // Deleting a photo needs a confirmation first; cancel just closes the
                            // prompt.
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
                                    // Removes the cell at the position recorded when it was
                                    // tapped, then rebinds the grid to pic_list.
                                    mAdapter.remove(selectPosition);
                                    mAdapter.setNewData(pic_list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            infoDialog.show();

                            break;


                        default:
                            break;
                    }
                }
            }
        }, mCityData);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only position -1 is handled; it starts the same permission-checked photo flow as tapping
        // a grid cell.
        if (position == -1) {
            EditDataActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to the dispatcher, which then calls takePhotos, onCameraDenied
        // or onCameraNeverAskAgain.
        EditDataActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once storage and camera are both granted, then opens the photo menu for the cell
     * recorded in initListeners.
     */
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


    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must answer through one
     * of its two buttons.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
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
                .setMessage(message)
                .show();
    }


    /**
     * Offers a shortcut to this app's system details page, found through a "package:" URI, where
     * the permissions can be switched on by hand.
     */
    private void AskForPermission() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();

    }


}
