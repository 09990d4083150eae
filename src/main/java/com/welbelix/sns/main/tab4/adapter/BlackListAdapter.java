/*
 * Fills item_black_list with the blocked user's nickname and avatar. The avatar is loaded through
 * Glide, which shows icon_head while loading and on failure.
 */
package com.welbelix.sns.main.tab4.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.BlackListEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * A blocked user. "移除" (mTvDelete) goes to the child-click listener, which unblocks.
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListEntity, BaseViewHolder> {
    public BlackListAdapter(List<BlackListEntity> data) {
        super(R.layout.item_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname());
        // Only mTvDelete is registered, so a tap elsewhere on the row never reaches the
        // child-click listener. The listener receives the position and uses it to find the entity
        // to unblock.
        helper.addOnClickListener(R.id.mTvDelete);
    }
}
