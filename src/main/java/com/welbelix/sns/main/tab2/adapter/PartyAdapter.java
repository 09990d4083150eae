/*
 * Binds party rooms into item_tab2_party cards. Each bind loads a rounded cover, up to eight
 * pusher avatars through showImage, and a single host avatar. It then picks between the
 * multi-person and single layouts from the item's types value. Text fields, a whole-card click
 * target and a frame animation finish the row.
 */
package com.welbelix.sns.main.tab2.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;
import com.welbelix.sns.entitys.PartyEntity;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

import java.util.List;

public class PartyAdapter extends BaseQuickAdapter<PartyEntity, BaseViewHolder> {


    public PartyAdapter(List<PartyEntity> data) {
        super(R.layout.item_tab2_party, data);
    }

    /**
     * Loads the avatar of the pusher at position into imageView. When the item has fewer pushers
     * than position + 1, it clears any earlier load from the view and returns. Any exception is printed and
     * swallowed, so one bad slot never stops the rest of the row from binding.
     */
    private  void showImage(PartyEntity item,int position, final CircleImageView imageView){

        try {

            if (item.getPushers().size() <= position) {
                GlideApp.with(mContext).clear(imageView);
                return;
            }
            PartyEntity.PushersBean pushersBean = item.getPushers().get(position);
            GlideApp.with(mContext)
                    .load(pushersBean.getUserAvatar())
                    .into(imageView);

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyEntity item) {

        // The cover is center-cropped before its corners are rounded by 5 dp converted to pixels,
        // so the rounding applies to the cropped frame. The default banner shows while loading and
        // on failure.
        GlideApp.with(mContext)
                .load(item.getCover())
                .placeholder(R.mipmap.icon_default_banner)
                .error(R.mipmap.icon_default_banner)
                .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .into((ImageView) helper.getView(R.id.mIvCover));


        // Slots are filled by index. With three pushers, slots 0 to 2 get avatars and slots 3 to 7
        // are cleared, so a recycled card never keeps faces from a previous room.
        showImage(item,0,(CircleImageView) helper.getView(R.id.mIvHead));
        showImage(item,1,(CircleImageView) helper.getView(R.id.mIvHead2));
        showImage(item,2,(CircleImageView) helper.getView(R.id.mIvHead3));
        showImage(item,3,(CircleImageView) helper.getView(R.id.mIvHead4));
        showImage(item,4,(CircleImageView) helper.getView(R.id.mIvHead5));
        showImage(item,5,(CircleImageView) helper.getView(R.id.mIvHead6));
        showImage(item,6,(CircleImageView) helper.getView(R.id.mIvHead7));
        showImage(item,7,(CircleImageView) helper.getView(R.id.mIvHead8));

        GlideApp.with(mContext)
                .load(item.getAvatar())
                .into((CircleImageView) helper.getView(R.id.mIvHead_single));

        RelativeLayout rlyMuit = (RelativeLayout) helper.getView(R.id.mRlyMuit);
        LinearLayout laySingle = (LinearLayout) helper.getView(R.id.mLaySingle);
        TextView tvTitle = (TextView) helper.getView(R.id.mTvTitle);

        // A types value of "1" shows the multi-person block and the title and hides the single
        // block; any other non-empty value does the opposite. A null or empty types leaves the
        // three views as they were, which on a recycled holder is the previous row's state.
        if (!TextUtils.isEmpty(item.getTypes())){

            if (item.getTypes().equals("1")){

                laySingle.setVisibility(View.GONE);
                rlyMuit.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);

            }else {

                laySingle.setVisibility(View.VISIBLE);
                rlyMuit.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            }
        }


        // The title fills both mTvTitle and mTvRoom_name, so whichever layout is visible shows it.
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvNum, item.getTotal_count())
                .setText(R.id.mTvRoom_name, item.getTitle())
                .setText(R.id.mTvName, item.getRemarks());

        // Taps anywhere on mLayout go to the adapter's child-click listener rather than to a
        // per-row handler.
        helper.addOnClickListener(R.id.mLayout);

        ImageView imgAnim = (ImageView) helper.getView(R.id.imgAnim);
        // The drawable is fetched and started on each bind and set as the ImageView background, so
        // the animation runs as soon as the row is bound.
        AnimationDrawable animationDrawable = (AnimationDrawable) mContext
                .getResources().getDrawable(R.drawable.anim_video_right);
        imgAnim.setBackgroundDrawable(animationDrawable); //设置给ImageView
        animationDrawable.start(); //开始动画了

    }

}
