/*
 * Binds ranking rows. The rank picks between a medal image and a plain number; then Glide loads
 * the avatar and level icon, and the nickname and total are set as text.
 */
package com.welbelix.sns.main.tab2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.SingleChatListEntity;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

/*
 *  介绍：==============排行左侧列表Adapter====================
 */

public class SingleLeftAdapter extends BaseQuickAdapter<SingleChatListEntity,BaseViewHolder> {

    public SingleLeftAdapter(List<SingleChatListEntity> data) {
        super(R.layout.item_tab2_single_left, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SingleChatListEntity item) {

        ImageView ivNum = (ImageView) helper.getView(R.id.mIvNum);
        TextView tvNum = (TextView) helper.getView(R.id.mTvNum);
        // Ranks 1 to 3 show a medal image and hide the number. Every other rank, including 0 or a
        // negative one, hides the image and shows the rank as text, so rank 7 displays "7". Both
        // views are set in every branch because holders are recycled.
        switch (item.getRank()){

            case 1:
                ivNum.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                ivNum.setImageResource(R.mipmap.icon_party_ranking1);
                break;
            case 2:
                ivNum.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                ivNum.setImageResource(R.mipmap.icon_party_ranking2);
                break;
            case 3:
                ivNum.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                ivNum.setImageResource(R.mipmap.icon_party_ranking3);
                break;
            default:
                ivNum.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);
                // Joining with an empty string turns the number into text. Passing the int
                // straight to setText would make it be read as a string resource id.
                tvNum.setText(""+item.getRank());
                break;
        }

        // The default head icon covers both loading and load failures.
        GlideApp.with(mContext)
                .load(item.getHead_img())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));

        GlideApp.with(mContext)
                .load(item.getLevel_icon())
                .into((ImageView) helper.getView(R.id.mIvLever));

        helper.setText(R.id.mTvNickName,item.getNickname())
        .setText(R.id.mTvTotal,item.getTotal());

    }



}
