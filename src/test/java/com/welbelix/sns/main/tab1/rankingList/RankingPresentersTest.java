package com.welbelix.sns.main.tab1.rankingList;

import static org.junit.Assert.assertEquals;

import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.entitys.MiBeanDayListEntity;
import com.welbelix.sns.entitys.RankingListEntity;
import com.welbelix.sns.main.tab1.rankingList.earnings.EarningContract;
import com.welbelix.sns.main.tab1.rankingList.earnings.EarningPresenter;
import com.welbelix.sns.main.tab1.rankingList.givereward.GiveRewardContract;
import com.welbelix.sns.main.tab1.rankingList.givereward.GiveRewardPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.ObservableTransformer;
import stubserver.TestBackend;

/** J25 through the two ranking presenters (the ranking screens do not compile yet). */
@RunWith(RobolectricTestRunner.class)
public class RankingPresentersTest {
    private BaseListEntity mProfit;
    private BaseListEntity mReward;

    @Test
    public void ranksTodaysGiftsByReceiverAndBySender() {
        TestBackend.start();
        String me = TestBackend.newUser();
        TestBackend.setBeans(me, 1000000);
        // The biggest gift of the day, so both sides rank first.
        TestBackend.call("gift/send_gift", "app_user_id", me, "to_user_id", "10003", "event_id", "10003", "id", "3",
                "type", "1", "num", "9999", "types", "1");

        EarningPresenter earning = new EarningPresenter(App.getContext());
        earning.attachView(new EarningContract.View() {
            public void count_get_list_profit(BaseListEntity listEntity) {
                mProfit = listEntity;
            }

            public <T> ObservableTransformer<T, T> bindLifecycle() {
                return upstream -> upstream;
            }

            public void getError(int type) {
            }
        });
        GiveRewardPresenter reward = new GiveRewardPresenter(App.getContext());
        reward.attachView(new GiveRewardContract.View() {
            public void count_get_list(BaseListEntity entity) {
                mReward = entity;
            }

            public <T> ObservableTransformer<T, T> bindLifecycle() {
                return upstream -> upstream;
            }

            public void getError(int type) {
            }
        });
        earning.count_get_list_profit("1", "1");
        reward.count_get_list("1", "", "1");
        TestBackend.await(() -> mProfit != null && mReward != null);

        RankingListEntity top = (RankingListEntity) mProfit.getData().getDatalist().get(0);
        assertEquals("10003", top.getTo_user_id());
        assertEquals(1, top.getNumber());
        assertEquals(me, ((MiBeanDayListEntity) mReward.getData().getDatalist().get(0)).getUser_id());
    }
}
