/*
 * Binds search results to rows with avatar, nickname, intro and city, registers mLayout for child
 * clicks, and hides the city view when the city is empty.
 */
package com.welbelix.sns.main.tab1.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.SearchEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class MatchingAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    public MatchingAdapter(List<SearchEntity> entity) {
        super(R.layout.item_tab1_search_matching, entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvIntro, item.getIntro())
                .setText(R.id.mTvCity, item.getCity())
                .addOnClickListener(R.id.mLayout);


        TextView mTvCity = helper.getView(R.id.mTvCity);

        // Both branches set visibility, because a recycled row may have been hidden for an earlier
        // item with no city. TextUtils.isEmpty treats null and an empty string the same way.
        if (TextUtils.isEmpty(item.getCity())) {
            mTvCity.setVisibility(View.GONE);
        }else {
            mTvCity.setVisibility(View.VISIBLE);
        }
    }
}
