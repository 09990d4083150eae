/*
 * Connects each view field of UserDetailsActivity to its view in the layout, and clears those
 * fields again later. The constructor looks up every view by resource id under a root view, casts
 * it to the field's declared type and stores it on the activity. unbind sets every field back to
 * null and drops the link to the activity, so it can run only once. A layout that lacks any of
 * these ids fails during construction, not later when a field is first used.
 */
package com.welbelix.sns.main.tab1.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.MyViewPager;
import com.youth.banner.Banner;

public class UserDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a second call.
     */
    private UserDetailsActivity target;

    @UiThread
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
        // Uses the window's decor view as the search root, so it covers the whole content of the
        // activity window. The activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailsActivity_ViewBinding(UserDetailsActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing
        // or the view has the wrong type. The quoted field description is used in that exception
        // message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mIvGoBlack = Utils.findRequiredViewAsType(source, R.id.mIvGoBlack, "field 'mIvGoBlack'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.mIvLike, "field 'mIvLike'", ImageView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
        target.mIvLever = Utils.findRequiredViewAsType(source, R.id.mIvLever, "field 'mIvLever'", ImageView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
        target.mTvColor = Utils.findRequiredViewAsType(source, R.id.mTvColor, "field 'mTvColor'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvFans_count = Utils.findRequiredViewAsType(source, R.id.mTvFans_count, "field 'mTvFans_count'", TextView.class);
        target.mTvVideo_price = Utils.findRequiredViewAsType(source, R.id.mTvVideo_price, "field 'mTvVideo_price'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.mTvIntro, "field 'mTvIntro'", TextView.class);
        target.mTvPesonal_sign = Utils.findRequiredViewAsType(source, R.id.mTvPesonal_sign, "field 'mTvPesonal_sign'", TextView.class);
        // The resource id differs from the field name here (tv_xf_title for mTvXfTitle). When you
        // rename the field or the id, change only the part that is meant to change.
        target.mTvXfTitle = Utils.findRequiredViewAsType(source, R.id.tv_xf_title, "field 'mTvXfTitle'", TextView.class);
        target.myViewPager = Utils.findRequiredViewAsType(source, R.id.myViewPager, "field 'myViewPager'", MyViewPager.class);
        // Another mismatch: the layout id is mTabLayout, but the field is tabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'tabLayout'", TabLayout.class);
        target.mLaySendGift = Utils.findRequiredViewAsType(source, R.id.mLaySendGift, "field 'mLaySendGift'", RelativeLayout.class);
        target.mTvBean_balance = Utils.findRequiredViewAsType(source, R.id.mTvBean_balance, "field 'mTvBean_balance'", TextView.class);
        target.mTvSend_num = Utils.findRequiredViewAsType(source, R.id.mTvSend_num, "field 'mTvSend_num'", TextView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.mTvSend, "field 'mTvSend'", TextView.class);
        target.mLayNum = Utils.findRequiredViewAsType(source, R.id.mLayNum, "field 'mLayNum'", LinearLayout.class);
        target.mRecyclerView_num = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_num, "field 'mRecyclerView_num'", RecyclerView.class);
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.mEtNum, "field 'mEtNum'", EditText.class);
        // Another mismatch: the id mIvGive_gift fills the field mIvGiveGift.
        target.mIvGiveGift = Utils.findRequiredViewAsType(source, R.id.mIvGive_gift, "field 'mIvGiveGift'", ImageView.class);
        target.lySign = Utils.findRequiredViewAsType(source, R.id.ly_sign, "field 'lySign'", LinearLayout.class);
        target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
        target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", TextView.class);
        target.tvXf = Utils.findRequiredViewAsType(source, R.id.tv_xf, "field 'tvXf'", TextView.class);
        target.tvMd = Utils.findRequiredViewAsType(source, R.id.tv_md, "field 'tvMd'", TextView.class);
        target.mLayGift_animation = Utils.findRequiredViewAsType(source, R.id.mLayGift_animation, "field 'mLayGift_animation'", LinearLayout.class);
        target.mIvSendGift_head = Utils.findRequiredViewAsType(source, R.id.mIvSendGift_head, "field 'mIvSendGift_head'", CircleImageView.class);
        target.mTvNickName_gift = Utils.findRequiredViewAsType(source, R.id.mTvNickName_gift, "field 'mTvNickName_gift'", TextView.class);
        target.mTvName_gift = Utils.findRequiredViewAsType(source, R.id.mTvName_gift, "field 'mTvName_gift'", TextView.class);
        target.mIvGift = Utils.findRequiredViewAsType(source, R.id.mIvGift, "field 'mIvGift'", ImageView.class);
        target.mTvGift_num = Utils.findRequiredViewAsType(source, R.id.mTvGift_num, "field 'mTvGift_num'", TextView.class);
        target.mLayTips = Utils.findRequiredViewAsType(source, R.id.mLayTips, "field 'mLayTips'", LinearLayout.class);
        target.mIvTip_head = Utils.findRequiredViewAsType(source, R.id.mIvTip_head, "field 'mIvTip_head'", CircleImageView.class);
        target.mTvTip_name = Utils.findRequiredViewAsType(source, R.id.mTvTip_name, "field 'mTvTip_name'", TextView.class);
        target.mTvTip_contents = Utils.findRequiredViewAsType(source, R.id.mTvTip_contents, "field 'mTvTip_contents'", TextView.class);
        // findRequiredView does no cast, so view_placeholder can be any View subclass in the
        // layout.
        target.view_placeholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'view_placeholder'");
        target.mLayBottom = Utils.findRequiredViewAsType(source, R.id.mLayBottom, "field 'mLayBottom'", LinearLayout.class);
        target.mIvGo_video = Utils.findRequiredViewAsType(source, R.id.mIvGo_video, "field 'mIvGo_video'", ImageView.class);
        target.mIvGoChat = Utils.findRequiredViewAsType(source, R.id.mIvGoChat, "field 'mIvGoChat'", ImageView.class);
        // The last lookup; the fields set here must match the assignments cleared in unbind
        // exactly.
        target.tv_md_hint = Utils.findRequiredViewAsType(source, R.id.tv_md_hint, "field 'tv_md_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailsActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even a partial run leaves this binding
        // marked as unbound.
        this.target = null;

        // Nulling every field lets the activity stop holding its views; code that runs after
        // unbind must not touch them.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvGoBlack = null;
        target.mScrollView = null;
        target.mIvLike = null;
        target.mBanner = null;
        target.mTvNickName = null;
        target.mIvLever = null;
        target.mTvId = null;
        target.mTvColor = null;
        target.mTvStatus = null;
        target.mTvFans_count = null;
        target.mTvVideo_price = null;
        target.mTvIntro = null;
        target.mTvPesonal_sign = null;
        target.mTvXfTitle = null;
        target.myViewPager = null;
        target.tabLayout = null;
        target.mLaySendGift = null;
        target.mTvBean_balance = null;
        target.mTvSend_num = null;
        target.mTvSend = null;
        target.mLayNum = null;
        target.mRecyclerView_num = null;
        target.mEtNum = null;
        target.mIvGiveGift = null;
        target.lySign = null;
        target.tvGz = null;
        target.tvFs = null;
        target.tvXf = null;
        target.tvMd = null;
        target.mLayGift_animation = null;
        target.mIvSendGift_head = null;
        target.mTvNickName_gift = null;
        target.mTvName_gift = null;
        target.mIvGift = null;
        target.mTvGift_num = null;
        target.mLayTips = null;
        target.mIvTip_head = null;
        target.mTvTip_name = null;
        target.mTvTip_contents = null;
        target.view_placeholder = null;
        target.mLayBottom = null;
        target.mIvGo_video = null;
        target.mIvGoChat = null;
        // Any field added to the constructor also needs a matching null assignment in this list.
        target.tv_md_hint = null;
    }
}
