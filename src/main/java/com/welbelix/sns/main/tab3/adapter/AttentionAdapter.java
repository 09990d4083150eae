package com.welbelix.sns.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.AttentionEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * A user I follow: avatar, nickname and signature. A tap on the row (mLayout) goes to the
 * child-click listener, which opens the user's details.
 */
public class AttentionAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public AttentionAdapter(List<AttentionEntity> data) {
        super(R.layout.item_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvSign, item.getPesonal_sign());
        helper.addOnClickListener(R.id.mLayout);
    }
}
