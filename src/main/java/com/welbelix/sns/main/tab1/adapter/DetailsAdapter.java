/*
 * Binds each comment entry of a user's details to a row with avatar, nickname and a nested
 * horizontal list of that entry's sub-items. Each bind builds a new DetailsSubAdapter and layout
 * manager on the row's inner RecyclerView, so a recycled row never keeps the previous entry's
 * sub-items.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class DetailsAdapter extends BaseQuickAdapter<UserDetailsEntity.CommentListBean, BaseViewHolder> {
    public DetailsAdapter(List<UserDetailsEntity.CommentListBean> entity) {
        super(R.layout.item_tab3_impression_list, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.CommentListBean item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname());

        // The inner adapter is created without data and filled only after it is attached to the
        // RecyclerView, using this entry's own list.
        DetailsSubAdapter Adapter = new DetailsSubAdapter(null);
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(Adapter);
        Adapter.setNewData(item.getList());

    }
}
