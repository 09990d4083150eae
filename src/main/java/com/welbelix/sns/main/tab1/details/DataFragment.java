/*
 * Shows one user's profile details inside a tab. initViews gives four horizontal lists and one
 * vertical comment list empty adapters and starts a frame animation; setEntity later fills those
 * lists, the text fields and the party card from a UserDetailsEntity and keeps it. The click
 * handlers read that stored entity to open the bean list, impression, gift and live-room screens,
 * so setEntity has to run after the views are bound and before any tap. When is_anchor is "0" the
 * bean, gift, impression and related sections are hidden.
 */
package com.welbelix.sns.main.tab1.details;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.main.tab1.adapter.DetailsAdapter;
import com.welbelix.sns.main.tab1.adapter.DetailsGiftArkAdapter;
import com.welbelix.sns.main.tab1.adapter.DetailsImageAdapter;
import com.welbelix.sns.main.tab1.adapter.DetailsImpressAdapter;
import com.welbelix.sns.main.tab1.adapter.MiBeanAdapter;
import com.welbelix.sns.main.tab2.TCAudienceActivity;
import com.welbelix.sns.main.tab2.muit.MuitTCAudienceActivity;
import com.welbelix.sns.main.tab4.giftArk.GiftArkActivity;
import com.welbelix.sns.main.tab4.impression.statistics.ImpressionStatisticsActivity;
import com.welbelix.sns.main.tab4.myMiBean.MyMiBeanListActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.ScreenUtils;
import com.welbelix.sns.weight.GlideApp;

public class DataFragment extends BaseFragment implements View.OnClickListener {


    /**
     * No presenter or view is created; the data reaches this fragment through setEntity instead.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * Horizontal list fed from getBean_rank; tapping an item's mLayout opens the full bean list.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MiBeanAdapter mMiBeanAdapter;

    /**
     * Horizontal list fed from getAnchor_label.
     */
    @BindView(R.id.mRecyclerView_image)
    RecyclerView mRecyclerView_image;
    private DetailsImageAdapter mDetailsImageAdapter;

    /**
     * Horizontal list fed from getUser_label.
     */
    @BindView(R.id.mRecyclerView_impress)
    RecyclerView mRecyclerView_impress;
    private DetailsImpressAdapter mDetailsImpressAdapter;

    /**
     * Horizontal list fed from getGift_list; tapping an item's mIvHead opens GiftArkActivity.
     */
    @BindView(R.id.mRecyclerView_gift)
    RecyclerView mRecyclerView_gift;
    private DetailsGiftArkAdapter mDetailsGiftArkAdapter;

    /**
     * Vertical list fed from getComment_list.
     */
    @BindView(R.id.mRecyclerView_evaluate)
    RecyclerView mRecyclerView_evaluate;
    private DetailsAdapter mAdapter;

    @BindView(R.id.mTvLast_login_str)
    TextView mTvLast_login_str;

    @BindView(R.id.mTvAnswer_rate)
    TextView mTvAnswer_rate;

    @BindView(R.id.mTvHeight)
    TextView mTvHeight;

    @BindView(R.id.mTvWeight)
    TextView mTvWeight;

    @BindView(R.id.mTvCity_str)
    TextView mTvCity_str;

    @BindView(R.id.mTvConstellation)
    TextView mTvConstellation;

    @BindView(R.id.mLayMiBean)
    LinearLayout mLayMiBean;
    @BindView(R.id.mLayAllImpression)
    LinearLayout mLayAllImpression;
    @BindView(R.id.mLayGift)
    LinearLayout mLayGift;

    @BindView(R.id.mLayParty)
    RelativeLayout mLayParty;

    @BindView(R.id.mIvCover)
    ImageView mIvCover;
    @BindView(R.id.mTvParty_title)
    TextView mTvParty_title;

    /**
     * Holds the anim_video_right2 frame animation started in initViews.
     */
    @BindView(R.id.imgAnim2)
    ImageView imgAnim2;

    /**
     * Hidden together with the other anchor-only sections when is_anchor is "0".
     */
    @BindView(R.id.ly_zb)
    LinearLayout lyZb;

    @BindView(R.id.ly_pj)
    LinearLayout lyPj;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_data;
    }

    @Override
    public void initViews() {
        // Each list gets its own LayoutManager because a RecyclerView cannot share one with
        // another; every adapter starts with null data until setEntity supplies it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mMiBeanAdapter = new MiBeanAdapter(null);
        mRecyclerView.setAdapter(mMiBeanAdapter);

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_image.setLayoutManager(mLayoutManager2);
        mDetailsImageAdapter = new DetailsImageAdapter(null);
        mRecyclerView_image.setAdapter(mDetailsImageAdapter);

        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(mContext);
        mLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_impress.setLayoutManager(mLayoutManager3);
        mDetailsImpressAdapter = new DetailsImpressAdapter(null);
        mRecyclerView_impress.setAdapter(mDetailsImpressAdapter);

        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(mContext);
        mLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_gift.setLayoutManager(mLayoutManager4);
        mDetailsGiftArkAdapter = new DetailsGiftArkAdapter(null);
        mRecyclerView_gift.setAdapter(mDetailsGiftArkAdapter);

        mRecyclerView_evaluate.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DetailsAdapter(null);
        mRecyclerView_evaluate.setAdapter(mAdapter);

        // The animation is set as the background and started right away, so it plays without
        // waiting for any data.
        AnimationDrawable animationDrawable2 = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_video_right2);
        imgAnim2.setBackgroundDrawable(animationDrawable2);
        animationDrawable2.start();
    }

    @Override
    public void initListeners() {
        // All handlers registered here use entity, so they rely on setEntity having been called
        // first.
        mLayMiBean.setOnClickListener(this);
        mLayAllImpression.setOnClickListener(this);
        mLayGift.setOnClickListener(this);
        mLayParty.setOnClickListener(this);
        mMiBeanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mLayout:
                        // The position is not used: any row opens the bean list of the profile's
                        // user, passing that user's id and nickname.
                        startActivity(new Intent(mContext, MyMiBeanListActivity.class).putExtra("user_id", entity.getId()).putExtra("name", entity.getNickname()));
                        break;
                }
            }
        });
        mDetailsGiftArkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mIvHead:
                        // As with the bean list, any tapped gift opens the gift screen for the
                        // profile's user rather than for the item.
                        startActivity(new Intent(mContext, GiftArkActivity.class).putExtra("user_id", entity.getId()));
                        break;
                }
            }
        });
    }

    /**
     * Last entity passed to setEntity; read by every click handler and by startLivePlay.
     */
    private UserDetailsEntity entity;

    /**
     * Must be called after initViews, since it writes to the bound views and adapters; calling it
     * again replaces each list's data and resets all the texts.
     */
    public void setEntity(UserDetailsEntity entity) {
        this.entity = entity;


        // equals is called on the flag, so is_anchor must be non-null; any value other than "0"
        // shows the anchor sections.
        if (entity.getIs_anchor().equals("0")) {
            mLayMiBean.setVisibility(View.GONE);
            lyZb.setVisibility(View.GONE);
            mLayAllImpression.setVisibility(View.GONE);
            mLayGift.setVisibility(View.GONE);
            lyPj.setVisibility(View.GONE);
        } else {
            mLayMiBean.setVisibility(View.VISIBLE);
            lyZb.setVisibility(View.VISIBLE);
            mLayAllImpression.setVisibility(View.VISIBLE);
            mLayGift.setVisibility(View.VISIBLE);
            lyPj.setVisibility(View.VISIBLE);
        }


        // The party card shows only for a non-empty room id: null or "" hides it. getParty_info
        // itself must be non-null, as it is called without a check.
        mLayParty.setVisibility(TextUtils.isEmpty(this.entity.getParty_info().getRoom_id()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(this.entity.getParty_info().getRoom_id())) {
            GlideApp.with(mContext).load(this.entity.getParty_info().getImage_url()).placeholder(R.mipmap.icon_default_banner).error(R.mipmap.icon_default_banner).transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(mIvCover);
            mTvParty_title.setText(this.entity.getParty_info().getTitle());
        }

        // setNewData replaces each adapter's whole list and refreshes its rows.
        mMiBeanAdapter.setNewData(entity.getBean_rank());
        mDetailsImageAdapter.setNewData(entity.getAnchor_label());
        mDetailsImpressAdapter.setNewData(entity.getUser_label());
        mDetailsGiftArkAdapter.setNewData(entity.getGift_list());
        mAdapter.setNewData(entity.getComment_list());

        mTvLast_login_str.setText(entity.getLast_login());
        mTvAnswer_rate.setText(entity.getAnswer_rate());
        mTvHeight.setText(entity.getHeight());
        mTvWeight.setText(entity.getWeight());
        mTvCity_str.setText(entity.getCity_str());
        mTvConstellation.setText(entity.getConstellation());
    }

    /**
     * Receives taps on the four views registered in initListeners; the view id picks the screen to
     * open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayMiBean:
                startActivity(new Intent(mContext, MyMiBeanListActivity.class).putExtra("user_id", entity.getId()).putExtra("name", entity.getNickname()));
                break;
            case R.id.mLayAllImpression:
                // The title extra is the fixed heading "所有用户印象" shown by the impression screen.
                startActivity(new Intent(mContext, ImpressionStatisticsActivity.class).putExtra("user_id", entity.getId()).putExtra("title", "所有用户印象"));
                break;
            case R.id.mLayGift:
                startActivity(new Intent(mContext, GiftArkActivity.class).putExtra("user_id", entity.getId()));
                break;
            case R.id.mLayParty:
                startLivePlay(entity.getParty_info());
                break;
        }
    }

    /**
     * Opens the audience screen for the party room: a types value of "1" picks
     * MuitTCAudienceActivity and any other value picks TCAudienceActivity; both get the same
     * extras, taken from the party info and the profile owner. types must be non-null because
     * equals is called on it.
     */
    private void startLivePlay(UserDetailsEntity.PartyInfoBean camera) {

        // The cover URL is stored in PreferencesManager before launch, besides being sent as the
        // cover_pic extra.
        PreferencesManager.getInstance().setCover_url(camera.getImage_url());
        Intent intent;
        if (camera.getTypes().equals("1")) {
            intent = new Intent(getActivity(), MuitTCAudienceActivity.class);
        } else {
            intent = new Intent(getActivity(), TCAudienceActivity.class);
        }
        intent.putExtra("play_url", camera.getPlayUrl());
        // A null id becomes "" so pusher_id is never null; the name falls back to the id when the
        // nickname is empty, e.g. nickname "" and id "42" give pusher_name "42".
        intent.putExtra("pusher_id", entity.getId() != null ? entity.getId() : "");
        intent.putExtra("pusher_name", TextUtils.isEmpty(entity.getNickname()) ? entity.getId() : entity.getNickname());
        intent.putExtra("pusher_avatar", entity.getHead_img());
        // Fixed values follow: heart_count "50", play_type false, and an empty file_id and
        // timestamp.
        intent.putExtra("heart_count", "50");
        intent.putExtra("member_count", camera.getAudienceCount());
        intent.putExtra("group_id", camera.getGroupId());
        intent.putExtra("play_type", false);
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", camera.getImage_url());
        intent.putExtra("timestamp", "");
        intent.putExtra("room_title", camera.getTitle());
        intent.putExtra("show_id", camera.getShow_id());
        intent.putExtra("room_id", camera.getRoom_id());

        startActivity(intent);
    }
}
