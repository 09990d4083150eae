package com.welbelix.sns.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.HomeEntity;
import com.welbelix.sns.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J10 through the presenter (HomeTabFragment does not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest implements HomeContract.View {
    private BaseListEntity mList;
    private BaseListEntity mAds;

    @Test
    public void listsTheAnchorsAndTheBanner() {
        TestBackend.start();
        TestBackend.newUser();
        HomePresenter presenter = new HomePresenter(App.getContext());
        presenter.attachView(this);
        presenter.user_get_list("2", "1");
        presenter.ads_get_list();
        TestBackend.await(() -> mList != null && mAds != null);

        List<String> ids = new ArrayList<>();
        for (Object o : mList.getData().getDatalist()) {
            ids.add(((HomeEntity) o).getId());
        }
        assertTrue(ids.containsAll(java.util.Arrays.asList("10001", "10002", "10003")));
        assertEquals(1, mList.getData().getPage().getTp());
        assertTrue(mAds.getData().getDatalist().size() > 0);
    }

    @Test
    public void aLostSessionOpensTheLoginScreenAndForgetsTheUser() {
        TestBackend.start();
        PreferencesManager.getInstance().setAppUserId("99999999");
        HomePresenter presenter = new HomePresenter(App.getContext());
        presenter.attachView(this);
        presenter.user_get_list("3", "1");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.welbelix.sns.main.user.LoginActivity", next.getComponent().getClassName());
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
        assertEquals(null, mList);
    }

    @Override
    public void user_get_list(BaseListEntity data) {
        mList = data;
    }

    @Override
    public void ads_get_list(BaseListEntity data) {
        mAds = data;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream;
    }

    @Override
    public void getError(int type) {
    }
}
