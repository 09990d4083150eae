package com.welbelix.sns.main.tab1.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welbelix.sns.App;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J21, J15, J22, J16 through the presenter (UserDetailsActivity does not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsPresenterTest implements UserDetailsContract.View {
    private UserDetailsPresenter mPresenter;
    private UserDetailsEntity mUser;
    private VideoEntity mLike;
    private GiftEntity mGifts;
    private boolean mBlocked;
    private boolean mSent;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.newUser();
        mPresenter = new UserDetailsPresenter(App.getContext());
        mPresenter.attachView(this);
    }

    private UserDetailsEntity profile(String id) {
        mUser = null;
        mPresenter.user_get_user_by_id(id);
        TestBackend.await(() -> mUser != null);
        return mUser;
    }

    @Test
    public void showsAProfile() {
        UserDetailsEntity user = profile("10001");
        assertEquals("小雪", user.getNickname());
        assertEquals("1", user.getIs_anchor());
        assertEquals("1", user.getCan_video());
        assertEquals("165", user.getHeight());
    }

    @Test
    public void followsAndUnfollows() {
        mPresenter.video_create_data_collect("1", "10002");
        TestBackend.await(() -> mLike != null);
        assertEquals("1", mLike.getIs_like());
        assertEquals("1", profile("10002").getIs_like());

        mLike = null;
        mPresenter.video_create_data_collect("1", "10002");
        TestBackend.await(() -> mLike != null);
        assertEquals("0", mLike.getIs_like());
        assertEquals("0", profile("10002").getIs_like());
    }

    @Test
    public void blocksAUser() {
        mPresenter.user_add_black("10003", "");
        TestBackend.await(() -> mBlocked);
        UserDetailsEntity user = profile("10003");
        assertEquals("1", user.getIs_black());
        assertEquals("0", user.getCan_video());
    }

    @Test
    public void aGiftWithoutBeansIsRefused() {
        mPresenter.gift_get_list_buy();
        TestBackend.await(() -> mGifts != null);
        assertEquals("0", mGifts.getBean_balance());
        String gift = mGifts.getDatalist().get(0).getId();

        mPresenter.gift_send_gift("10001", "10001", gift, "1", "1", "1");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("蜜豆不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(mSent);
    }

    @Override
    public void user_get_user_by_id(UserDetailsEntity entity) {
        mUser = entity;
    }

    @Override
    public void video_create_data_collect(VideoEntity entity) {
        mLike = entity;
    }

    @Override
    public void user_add_black() {
        mBlocked = true;
    }

    @Override
    public void gift_get_list_buy(GiftEntity entity) {
        mGifts = entity;
    }

    @Override
    public void gift_send_gift() {
        mSent = true;
    }

    @Override
    public void call_send_call(VideoChatEntity entity) {
    }

    @Override
    public void user_update_anchor() {
    }

    @Override
    public void user_appointment_user() {
    }

    @Override
    public void call_continue_call(VideoChatEntity entity) {
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream;
    }

    @Override
    public void getError(int type) {
    }
}
