/*
 * Binds each AttentionEntity into item_fans: the avatar through Glide with icon_head as
 * placeholder and error image, then the nickname and personal signature.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.AttentionEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * One of my fans. The row (mitem) opens the fan's details, "私信" (mTvSend) a chat with them.
 */
public class FansAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public FansAdapter(List<AttentionEntity> data) {
        super(R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvSign, item.getPesonal_sign());
        // Two targets share one child-click listener, which must switch on the view id: mTvSend
        // for the chat and mitem for the details.
        helper.addOnClickListener(R.id.mTvSend)
                .addOnClickListener(R.id.mitem);
    }
}
