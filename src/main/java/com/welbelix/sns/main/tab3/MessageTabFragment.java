/*
 * Drives the messages tab's summary page. initViews caches six TextViews from the inflated view,
 * and initListeners wires the three row layouts. Each onResume asks the presenter for
 * message_get_list, and the view method of the same name fills a total and an unread badge per
 * row. A tapped row starts its list activity; returning from it resumes this fragment again, so
 * the counters reload. Failed requests leave the previous values on screen.
 */
package com.welbelix.sns.main.tab3;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.base.BaseFragment;
import com.welbelix.sns.entitys.MessageTabEntity;
import com.welbelix.sns.main.tab3.appointment.AppointmentActivity;
import com.welbelix.sns.main.tab3.myCall.MyCallActivity;
import com.welbelix.sns.main.tab3.myMiBean.MyMiBeanActivity;

import io.reactivex.ObservableTransformer;

/**
 * The first page of the messages tab: three rows (calls, 蜜豆 records, appointments) with the
 * counters of message_get_list, reloaded whenever the page shows. Each row opens its list.
 */
public class MessageTabFragment extends BaseFragment<MessageContract.View, MessageContract.Presenter>
        implements MessageContract.View, View.OnClickListener {

    /**
     * The *_count views hold the record totals; the *_message views are the unread badges.
     */
    private TextView mTvCall_count;
    private TextView mTvCharge_count;
    private TextView mTvAppoint_count;
    private TextView mTvCall_message;
    private TextView mTvCharge_message;
    private TextView mTvAppoint_message;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public MessageContract.Presenter createPresenter() {
        return new MessagePresenter(mContext);
    }

    @Override
    public MessageContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // getView() is null until the fragment's view is created, so initViews must run only after
        // the layout is inflated.
        View view = getView();
        mTvCall_count = view.findViewById(R.id.mTvCall_count);
        mTvCharge_count = view.findViewById(R.id.mTvCharge_count);
        mTvAppoint_count = view.findViewById(R.id.mTvAppoint_count);
        mTvCall_message = view.findViewById(R.id.mTvCall_message);
        mTvCharge_message = view.findViewById(R.id.mTvCharge_message);
        mTvAppoint_message = view.findViewById(R.id.mTvAppoint_message);
    }

    @Override
    public void initListeners() {
        getView().findViewById(R.id.mLayCall).setOnClickListener(this);
        getView().findViewById(R.id.mLayCharge).setOnClickListener(this);
        getView().findViewById(R.id.mLayAppoint).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from MyCallActivity,
        // MyMiBeanActivity or AppointmentActivity re-fetches the counts.
        mPresenter.message_get_list();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayCall:
                startActivity(MyCallActivity.class);
                break;
            case R.id.mLayCharge:
                startActivity(MyMiBeanActivity.class);
                break;
            case R.id.mLayAppoint:
                startActivity(AppointmentActivity.class);
                break;
        }
    }

    @Override
    public void message_get_list(MessageTabEntity entity) {
        // Each row pairs a String total with an int unread count from the same entity.
        setCount(mTvCall_count, entity.getCall_count());
        setCount(mTvCharge_count, entity.getCharge_count());
        setCount(mTvAppoint_count, entity.getAppoint_count());
        setBadge(mTvCall_message, entity.getCall_message_count());
        setBadge(mTvCharge_message, entity.getCharge_message_count());
        setBadge(mTvAppoint_message, entity.getAppoint_message_count());
    }

    /**
     * The *_count values may come empty: then the row shows nothing.
     */
    private void setCount(TextView textView, String count) {
        // For example, "12" shows 共12条, while null or "" clears the text.
        textView.setText(TextUtils.isEmpty(count) ? "" : "共" + count + "条");
    }

    private void setBadge(TextView textView, int count) {
        // For example, 0 hides the badge, 5 shows "5" and 150 shows "99+". The text is set even
        // when hidden, so a later visible state never shows a stale number.
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(count > 99 ? "99+" : count + "");
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the fragment's RxLifecycle transformer, so requests still running
        // when the fragment ends are disposed instead of touching dead views.
        return bindToLifecycle();
    }

    /**
     * Every error type is ignored here, so the page keeps whatever the last successful load
     * showed.
     */
    @Override
    public void getError(int errorType) {
    }
}
