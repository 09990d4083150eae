package com.welbelix.sns.main.tab4.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.EditDataEntity;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * The application form's photo grid. The entry without a picture is the "add" tile; is_cover "1"
 * shows the cover mark. A tap on the picture (mIvHead) goes to the child-click listener.
 */
public class EditDataAdapter extends BaseQuickAdapter<EditDataEntity, BaseViewHolder> {
    public EditDataAdapter(List<EditDataEntity> data) {
        super(R.layout.item_edit_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditDataEntity item) {
        ImageView mIvHead = helper.getView(R.id.mIvHead);
        mIvHead.setContentDescription(TextUtils.isEmpty(item.getPic_url()) ? "添加照片" : null);
        if (TextUtils.isEmpty(item.getPic_url())) {
            mIvHead.setImageResource(R.mipmap.icon_add_pic);
        } else {
            GlideApp.with(mContext).load(item.getPic_url()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_default_photo).error(R.mipmap.icon_default_photo).into(mIvHead);
        }
        helper.setGone(R.id.mTvCover, "1".equals(item.getIs_cover()));
        helper.addOnClickListener(R.id.mIvHead);
    }
}
