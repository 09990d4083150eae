package com.welbelix.sns.main.tab1.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.SearchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J11 through the presenter (SearchActivity does not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest implements SearchContract.View {
    private BaseListEntity mResult;

    @Test
    public void findsUsersByNameOrId() {
        TestBackend.start();
        TestBackend.newUser();
        SearchPresenter presenter = new SearchPresenter(App.getContext());
        presenter.attachView(this);

        presenter.user_search_user("");
        TestBackend.await(() -> mResult != null);
        assertTrue(ids().containsAll(java.util.Arrays.asList("10001", "10002", "10003")));

        mResult = null;
        presenter.user_search_user("小雪");
        TestBackend.await(() -> mResult != null);
        assertEquals(java.util.Collections.singletonList("10001"), ids());
        assertEquals("上海", ((SearchEntity) mResult.getData().getDatalist().get(0)).getCity());

        mResult = null;
        presenter.user_search_user("10002");
        TestBackend.await(() -> mResult != null);
        assertEquals(java.util.Collections.singletonList("10002"), ids());
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (Object o : mResult.getData().getDatalist()) {
            ids.add(((SearchEntity) o).getId());
        }
        return ids;
    }

    @Override
    public void user_search_user(BaseListEntity result) {
        mResult = result;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream;
    }

    @Override
    public void getError(int type) {
    }
}
