/*
 * Binds ranking rows from MiBeanDayListEntity items through BaseQuickAdapter, which inflates
 * item_tab4_mymibean_list for each row and calls convert with a recycled holder and that
 * position's item. convert picks a rank badge from the item's number and loads the avatar and
 * level icon with Glide. It then fills the name, level and formatted total, and registers mitem so
 * that row taps reach the adapter's child-click listener.
 */
package com.welbelix.sns.main.tab4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.kotlin.utils.AmountUtils;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

//我的蜜豆排行榜
public class MyMiBeanListAdapter extends BaseQuickAdapter<MiBeanDayListEntity, BaseViewHolder> {
    public MyMiBeanListAdapter(List<MiBeanDayListEntity> data) {
        super(R.layout.item_tab4_mymibean_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiBeanDayListEntity item) {
        ImageView mIvNum = (ImageView) helper.getView(R.id.mIvNum);
        TextView mTvNum = (TextView) helper.getView(R.id.mTvNum);
        View mView = helper.getView(R.id.mView);
        // Ranks 1 to 3 show a medal image and a framed background behind the avatar, and hide the
        // text rank. Every other number hides both and prints the rank as text, so number 7 shows
        // "No.7". Each branch sets all three visibilities because holders are recycled and can
        // still carry the previous row's state.
        int number = item.getNumber();
        switch (number) {
            case 1:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list1);
                mView.setBackgroundResource(R.drawable.head_bg1);
                break;
            case 2:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list2);
                mView.setBackgroundResource(R.drawable.head_bg2);
                break;
            case 3:
                mIvNum.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                mIvNum.setImageResource(R.mipmap.icon_mibean_list3);
                mView.setBackgroundResource(R.drawable.head_bg3);
                break;
            default:
                mIvNum.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mTvNum.setVisibility(View.VISIBLE);
                mTvNum.setText("No." + number);
        }

        // The default head icon shows while the avatar loads, and it stays if the URL fails or is
        // empty.
        GlideApp.with(mContext).load(item.getHead_img())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        GlideApp.with(mContext).load(item.getLevel_icon()).into((ImageView) helper.getView(R.id.mIvLever));

        // The total passes through AmountUtils.textK before display, unlike the raw totals written
        // by the video ranking adapters.
        helper.setText(R.id.mTvNickName, item.getNickname())
                .setText(R.id.mTvLever, item.getPerson_level())
                .setText(R.id.mTvMiBean, AmountUtils.textK(item.getTotal_price()));

        // Taps on mitem go to the adapter's OnItemChildClickListener with this row's position.
        helper.addOnClickListener(R.id.mitem);
    }
}
