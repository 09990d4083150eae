/*
 * Shows each bean ranking entry in a user's details as only an avatar, using the default head icon
 * while loading or when loading fails. It registers mLayout so taps reach the adapter's child
 * click listener.
 */
package com.welbelix.sns.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class MiBeanAdapter extends BaseQuickAdapter<UserDetailsEntity.BeanRankBean, BaseViewHolder> {

    public MiBeanAdapter(List<UserDetailsEntity.BeanRankBean> entity) {
        super(R.layout.item_tab1_details_mibean, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.BeanRankBean item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));

        helper.addOnClickListener(R.id.mLayout);
    }
}
