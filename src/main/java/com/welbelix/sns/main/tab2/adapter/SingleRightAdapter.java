/*
 * Binds rows of the single-chat right-side list from MuitRightEntity data. Glide loads the avatar
 * and the level icon, and the nickname is set as text. It uses the same fields as MuitRightAdapter
 * with a different layout.
 */
package com.welbelix.sns.main.tab2.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MuitRightEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/*
 *  介绍：==============单人右侧列表Adapter====================
 */

public class SingleRightAdapter extends BaseQuickAdapter<MuitRightEntity,BaseViewHolder> {


    public SingleRightAdapter(List<MuitRightEntity> data) {
        super(R.layout.item_tab2_single_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MuitRightEntity item) {

        GlideApp.with(mContext)
                .load(item.getHead_img())
                .into((CircleImageView) helper.getView(R.id.mIvHead));

        GlideApp.with(mContext)
                .load(item.getLevel_icon())
                .into((ImageView) helper.getView(R.id.mIvLever));

        // The anchor badge mTvIs_anchor is shown only when is_anchor equals "1" and is removed
        // from the layout otherwise.
        helper.setText(R.id.mTvNickName,item.getNickname())
                .setGone(R.id.mTvIs_anchor,item.getIs_anchor().equals("1"));

    }

}
