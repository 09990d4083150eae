/*
 * Binds candidates for a multi-person video into item_tab2_select_muit rows. Glide loads the
 * avatar, the nickname is set as text, and a selection tick follows each MuitEntity's is_select
 * flag.
 */
package com.welbelix.sns.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MuitEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/*
 *  介绍：==============选择多人视频Adapter====================
 */

public class SelectMuitAdapter extends BaseQuickAdapter<MuitEntity,BaseViewHolder> {

    public SelectMuitAdapter(List<MuitEntity> data) {
        super(R.layout.item_tab2_select_muit, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, MuitEntity item) {

        GlideApp.with(mContext)
                .load(item.getHead_pic())
                .into((CircleImageView) helper.getView(R.id.mIvHead));


        // Taps on mRly go to the adapter's child-click listener, so the adapter's owner decides
        // what a tap does.
        helper.setText(R.id.mTvNickName,item.getNickname())
                .addOnClickListener(R.id.mRly);

        // mIvSelect is VISIBLE when is_select is true and GONE otherwise.
        helper.setGone(R.id.mIvSelect,item.isIs_select());

    }

}
