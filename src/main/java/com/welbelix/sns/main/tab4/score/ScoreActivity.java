/*
 * Screen showing the user's points, bean balance, seven-day sign-in strip and task list, from
 * which the user signs in, claims task rewards and exchanges points for beans. Each tap goes to
 * the presenter, which answers through the ScoreContract.View callbacks here; those callbacks
 * update the cached ScoreEntity and the widgets. The sign-in and exchange buttons do nothing until
 * sign_in_info has filled that cache. The exchange dialog is kept in a field so the later exchange
 * and record replies can write into it.
 */
package com.welbelix.sns.main.tab4.score;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseActivity;
import com.welbelix.sns.base.BaseEntity;
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity;
import com.welbelix.sns.utils.ClickUtil;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreActivity extends BaseActivity<ScoreContract.View, ScoreContract.Presenter>
        implements ScoreContract.View, ScoreExchangeDialog.ScoreExchangeListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_quick_sign)
    ImageView iv_quick_sign;

    @BindView(R.id.dv_1)
    SignDataTextView dv_1;
    @BindView(R.id.dv_2)
    SignDataTextView dv_2;
    @BindView(R.id.dv_3)
    SignDataTextView dv_3;
    @BindView(R.id.dv_4)
    SignDataTextView dv_4;
    @BindView(R.id.dv_5)
    SignDataTextView dv_5;
    @BindView(R.id.dv_6)
    SignDataTextView dv_6;
    @BindView(R.id.dv_7)
    SignDataTextView dv_7;

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_bean)
    TextView tv_bean;
    @BindView(R.id.iv_exchange)
    ImageView iv_exchange;
    @BindView(R.id.tv_sign_time)
    TextView tv_sign_time;

    private ScoreAdapter adapter;
    /**
     * ScoreAdapter tests the literal values 0, 1 and 2 for the same states, so these constants
     * must stay in step with it.
     */
    private static final int TASK_UNDONE = 0;    //未完成，未领取奖励
    private static final int TASK_REWARD = 1;    //已完成，待领取奖励
    private static final int TASK_DONE = 2; //完成，领取奖励
    private static final int SIGN_UNDONE = 0;   //未签到
    private static final int SIGN_DONE = 1; //已签到
    private List<TaskEntity> entitys;
    /**
     * Day markers dv_1 to dv_7 in order, filled in initViews; showSignDay lights index i when the
     * streak is longer than i.
     */
    private List<SignDataTextView> signDates;

    /**
     * Last sign-in info from the presenter; null until sign_in_info arrives, then changed in place
     * by do_task and to_points.
     */
    private ScoreEntity scoreEntity;
    /**
     * The most recently opened exchange dialog; to_points and points_list update it.
     */
    private ScoreExchangeDialog dialog;

    /**
     * Request code for the recharge screen, matched again in onActivityResult.
     */
    private static final int RECHARGE = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ScoreContract.Presenter createPresenter() {
        return new ScorePresenter(this);
    }

    @Override
    public ScoreContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the toolbar as the title bar with dark status-bar text; the back icon closes the
        // screen.
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back_gray);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        mTvTitle.setText("我的任务");
        signDates = new ArrayList<>(7);
        signDates.add(dv_1);
        signDates.add(dv_2);
        signDates.add(dv_3);
        signDates.add(dv_4);
        signDates.add(dv_5);
        signDates.add(dv_6);
        signDates.add(dv_7);
        // Starts empty; task() supplies the rows once the presenter answers.
        adapter = new ScoreAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when ClickUtil.isOne() returns true, so a rejected tap changes
                // nothing.
                if (ClickUtil.isOne()) {
                    TaskEntity entity = (TaskEntity) adapter.getData().get(position);
                    // A waiting reward is claimed by task type, and the row position is passed
                    // along so the do_task reply can update that row.
                    if (entity.getIs_complete() == TASK_REWARD) {//已完成
                        mPresenter.do_task(entity.getTask_type(), position);
                    }else if (entity.getIs_complete() == TASK_UNDONE){//未完成
                        // Among undone tasks, only those named 首充 or 复充 (after trimming) open
                        // recharge for a result; taps on claimed tasks are ignored.
                        if ("首充".equals(entity.getName().trim()) || "复充".equals(entity.getName().trim())){
                            startActivityForResult(new Intent(ScoreActivity.this, RechargeActivity.class), RECHARGE);
                        }
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Both requests run independently, and their replies arrive through sign_in_info and task
        // in either order.
        mPresenter.sign_in_info();
        mPresenter.task();
    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.iv_quick_sign, R.id.iv_exchange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_quick_sign:
                if (ClickUtil.isOne()) {
                    // Signs in only after sign-in info has arrived and today's flag is still
                    // SIGN_UNDONE.
                    if (scoreEntity != null && scoreEntity.getIs_sign_in() == SIGN_UNDONE) {
                        mPresenter.do_sign_in();
                    }
                }
                break;
            case R.id.iv_exchange:
                if (ClickUtil.isOne()) {
                    if (scoreEntity != null) {
                        // A new dialog is built on each tap from the cached entity, with this
                        // activity as listener so its exchange and record taps reach the
                        // presenter.
                        dialog = new ScoreExchangeDialog.Builder(this, scoreEntity)
                                .setExchangeListener(this)
                                .create();
                        dialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onExchangeClick(long score) {
        mPresenter.to_points(score);
    }

    @Override
    public void onRecordClick() {
        mPresenter.points_list();
    }

    @Override
    public void getError(int errorCode) {
    }

    @Override
    public void sign_in_info(ScoreEntity scoreEntity) {
        // total_day drives both the strip and the label. For example, 3 lights the first three
        // markers and reads 已连续签到3天, while 0 reads 未签到. An is_sign_in other than 0 or 1 leaves the
        // icon as it was.
        this.scoreEntity = scoreEntity;
        tv_bean.setText(scoreEntity.getBean_balance() + "");
        tv_score.setText(scoreEntity.getUser_total_score() + "");
        showSignDay(scoreEntity.getTotal_day());
        tv_sign_time.setText(scoreEntity.getTotal_day() == 0 ? "未签到" : "已连续签到" + scoreEntity.getTotal_day() + "天");
        if (scoreEntity.getIs_sign_in() == SIGN_DONE) {//今日已签到
            iv_quick_sign.setImageResource(R.mipmap.signed);
        } else if (scoreEntity.getIs_sign_in() == SIGN_UNDONE) {
            iv_quick_sign.setImageResource(R.mipmap.quick_sign);
        }
    }

    @Override
    public void do_sign_in(ScoreEntity scoreEntity) {
        // Reuses sign_in_info to refresh the header. Then the first row named exactly 签到
        // (untrimmed here) is set to reward-waiting with a count of 1, and only that row is
        // redrawn.
        this.sign_in_info(scoreEntity);
        ToastUtil.showLongToast("签到成功");
        if (adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                TaskEntity entity = adapter.getData().get(i);
                if ("签到".equals(entity.getName())) {
                    entity.setIs_complete(TASK_REWARD);
                    entity.setNum(1);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void task(List<TaskEntity> entitys) {
        // Replaces the whole list; the sign-in and recharge flows rely on this to refresh rows.
        adapter.setNewData(entitys);
    }

    @Override
    public void do_task(BaseEntity<HashMap<String, Integer>> hashMapBaseEntity, int position) {
        ToastUtil.showLongToast("领取积分成功");
        if (scoreEntity != null) {
            // The claim reply carries the new total under the key user_total_score.
            scoreEntity.setUser_total_score(hashMapBaseEntity.getData().get("user_total_score"));
            tv_score.setText(scoreEntity.getUser_total_score() + "");
        }
        HashMap<String, Integer> map = hashMapBaseEntity.getData();
        // The first key containing _status, in the map's iteration order, gives the tapped row's
        // new completion state.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getKey().contains("_status")) {
                adapter.getData().get(position).setIs_complete(map.get(entry.getKey()));
                break;
            }
        }
        // Redrawn even when no status key was found, so the label and icon match the row's data.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void to_points(BaseEntity<ScoreEntity> entity) {
        ScoreEntity entity1 = entity.getData();
        // The reply carries beans gained in bean_balance and points spent as a string in score.
        // For example, balance 10 and score 500 with a reply of 5 and "100" become 15 and 400.
        scoreEntity.setBean_balance(scoreEntity.getBean_balance() + entity1.getBean_balance());
        scoreEntity.setUser_total_score(scoreEntity.getUser_total_score() - Integer.parseInt(entity1.getScore()));
        tv_score.setText(scoreEntity.getUser_total_score() + "");
        tv_bean.setText(scoreEntity.getBean_balance() + "");
        // Refreshes the open dialog's available points, clears its input and shows its success
        // state.
        if (dialog != null) {
            dialog.setScore(scoreEntity.getUser_total_score());
            dialog.clearET();
            dialog.showSuccess();
        }
    }

    @Override
    public void points_list(List<ExchangeRecord> entitys) {
        // Only reached through onRecordClick, which the dialog opened in onClick triggers, so
        // dialog is set by then.
        dialog.setRecord(entitys);
    }

    private void showSignDay(int total_day) {
        // With total_day 3, markers 0 to 2 are signed and 3 to 6 are not; any value of 7 or more
        // lights all seven.
        for (int i = 0; i < signDates.size(); i++) {
            if (i < total_day) {
                signDates.get(i).setSigned(true);
            } else {
                signDates.get(i).setSigned(false);
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer tied to this activity's lifecycle through
        // RxLifecycle's bindToLifecycle.
        return this.bindToLifecycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge the task list is reloaded so the recharge tasks show their
        // new state.
        if (requestCode == RECHARGE && resultCode == RESULT_OK) {
            mPresenter.task();
        }
    }
}
