/*
 * Binds search results to rows with avatar, nickname and intro. It uses the same SearchEntity as
 * MatchingAdapter but a different layout with no city. Taps on mLayout are reported through the
 * adapter's child click listener rather than handled here.
 */
package com.welbelix.sns.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.SearchEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    public SearchAdapter(List<SearchEntity> entity) {
        super(R.layout.item_tab1_search, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvIntro, item.getIntro())
                .addOnClickListener(R.id.mLayout);


    }
}
