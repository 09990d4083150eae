package com.welbelix.sns.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MyCallEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/**
 * One call of mine: the other user, the call's title, its time and the beans it cost. A tap on the
 * row (mLayout) opens the other user's details.
 */
public class MyCallAdapter extends BaseQuickAdapter<MyCallEntity, BaseViewHolder> {
    public MyCallAdapter(List<MyCallEntity> data) {
        super(R.layout.item_my_call, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCallEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvAmount, item.getAmount() + "蜜豆");
        helper.addOnClickListener(R.id.mLayout);
    }
}
