/*
 * Builds and drives a modal points-exchange dialog whose single inflated layout holds three
 * panels: the exchange form, the exchange history and a success message. Builder.create inflates
 * the layout, fills the dialog's view fields, shows the starting score and wires every click
 * handler, so a dialog must come from create before any other method is used. User actions are
 * reported through ScoreExchangeListener, and the caller answers by calling showSuccess,
 * showRecord, setRecord, setScore or clearET. Each show method switches panels by making one panel
 * visible, hiding the other two and swapping the root background.
 */
package com.welbelix.sns.main.tab4.score;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.utils.ClickUtil;

import java.util.List;

public class ScoreExchangeDialog extends Dialog {

    // 对话框布局
    View convertView;
    // 积分
    TextView tv_score;
    // 编辑框
    EditText et_exchange_num;
    // 兑换记录按钮
    TextView tv_record;
    // 兑换按钮
    TextView tv_exchange;
    // 记录RecyclerView
    RecyclerView rv_record;
    // 兑换成功布局
    ConstraintLayout cl_success;
    // 兑换记录布局
    ConstraintLayout cl_record;
    // 兑换布局
    ConstraintLayout cl_exchange;

    /**
     * Created in create with no data; setRecord later supplies the list it displays.
     */
    ExchangeRecordAdapter adapter;
    ScoreEntity scoreEntity;

    /**
     * Applies the dialog theme only. Every view field stays null until Builder.create assigns it,
     * so setScore, the show methods, setRecord and clearET throw a NullPointerException on a
     * dialog made with this constructor alone.
     */
    public ScoreExchangeDialog(@NonNull Context context) {
        super(context, R.style.ScoreExchangeDialog);
    }

    /**
     * Collects the context, score data and listener, then assembles the dialog in create. The
     * click handlers read exchangeListener when a click happens, not when create runs, so a
     * listener set after create still takes effect.
     */
    public static class Builder {

        private ScoreEntity scoreEntity;
        private Context context;
        private ScoreExchangeListener exchangeListener;

        public Builder(Context context, ScoreEntity scoreEntity) {
            this.context = context;
            this.scoreEntity = scoreEntity;
        }

        public ScoreExchangeListener getExchangeListener() {
            return exchangeListener;
        }

        public Builder setExchangeListener(ScoreExchangeListener exchangeListener) {
            this.exchangeListener = exchangeListener;
            return this;
        }

        public ScoreExchangeDialog create() {

            View convertViewA;
            // Inflated with no parent and handed to setContentView. The same root is kept in
            // convertView because the show methods change its background.
            convertViewA = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null, false);

            final ScoreExchangeDialog dialog = new ScoreExchangeDialog(context);
            dialog.setContentView(convertViewA);
            dialog.convertView = convertViewA;
            dialog.scoreEntity = scoreEntity;

            // 积分
            dialog.tv_score = (TextView) convertViewA.findViewById(R.id.tv_score);
            dialog.tv_score.setText(scoreEntity.getUser_total_score() + "");

            // 编辑框
            dialog.et_exchange_num = (EditText) convertViewA.findViewById(R.id.et_exchange_num);
            // 兑换按钮
            dialog.tv_exchange = (TextView) convertViewA.findViewById(R.id.tv_exchange);
            // 兑换记录按钮
            dialog.tv_record = (TextView) convertViewA.findViewById(R.id.tv_record);

            // 记录RecyclerView
            dialog.rv_record = (RecyclerView) convertViewA.findViewById(R.id.rv_record);
            // 兑换记录布局
            dialog.cl_record = (ConstraintLayout) convertViewA.findViewById(R.id.cl_record);
            // 兑换成功布局
            dialog.cl_success = (ConstraintLayout) convertViewA.findViewById(R.id.cl_success);
            // 兑换布局
            dialog.cl_exchange = (ConstraintLayout) convertViewA.findViewById(R.id.cl_exchange);


            // 初始化adapter和rv
            dialog.adapter = new ExchangeRecordAdapter(null);
            // The RecyclerView cannot lay out rows without a layout manager; LinearLayoutManager
            // with only a context gives a vertical list.
            dialog.rv_record.setLayoutManager(new LinearLayoutManager(context));
            dialog.rv_record.setAdapter(dialog.adapter);

            dialog.tv_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field does nothing: there is no parse, no keyboard change and no
                    // callback. Otherwise the text is parsed as a long before the click gate is
                    // checked, so "300" gives 300. That number reaches the listener only when
                    // ClickUtil.isOne() returns true and a listener is set.
                    if (!TextUtils.isEmpty(dialog.et_exchange_num.getText())) {
                        long num = Long.parseLong(dialog.et_exchange_num.getText().toString());

                        if (ClickUtil.isOne() && exchangeListener != null) {
                            dialog.hideSoftKeyboard(context, dialog.et_exchange_num);
                            exchangeListener.onExchangeClick(num);
                        }
                    }
                }
            });
            dialog.tv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same gate as the exchange button. The record panel is switched in
                    // before the listener is called, so it is already visible when onRecordClick
                    // runs.
                    if (ClickUtil.isOne() && exchangeListener != null) {

                        dialog.showRecord();

                        dialog.hideSoftKeyboard(context, dialog.et_exchange_num);
                        exchangeListener.onRecordClick();
                    }
                }
            });

            setBack(convertViewA, dialog);
            setClose(convertViewA, dialog);
            return dialog;
        }

        /**
         * Hides the keyboard using the field's window token, then dismisses. Closing makes no
         * listener call.
         */
        private void setClose(View convertViewA, ScoreExchangeDialog dialog) {
            ImageView imageView = (ImageView) convertViewA.findViewById(R.id.iv_dialog_close);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hideSoftKeyboard(Builder.this.context, dialog.et_exchange_num);
                    dialog.dismiss();
                }
            });
        }


        /**
         * Both back buttons share one listener that returns to the exchange panel. Unlike the
         * other buttons, they pass no click gate and do not notify the listener.
         */
        private void setBack(View convertViewA, ScoreExchangeDialog dialog) {
            View.OnClickListener backListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.showExchange();
                }
            };

            TextView tv_back = (TextView) convertViewA.findViewById(R.id.tv_back);
            tv_back.setOnClickListener(backListener);
            TextView tv_back2 = (TextView) convertViewA.findViewById(R.id.tv_back2);
            tv_back2.setOnClickListener(backListener);
        }
    }

    /**
     * The caller implements this. onExchangeClick receives the parsed amount, and onRecordClick
     * fires after the record panel has been shown.
     */
    public interface ScoreExchangeListener {
        void onExchangeClick(long num);

        void onRecordClick();
    }

    /**
     * 设置积分
     */
    public void setScore(int score) {
        // Replaces only the displayed total, so 980 shows as "980". The scoreEntity held by the
        // dialog is not updated.
        tv_score.setText(score + "");
    }

    /**
     * 显示积分兑换成功
     */
    public void showSuccess() {
        // Uses the same background as the exchange panel; the two states differ only in which
        // layout is visible.
        convertView.setBackgroundResource(R.drawable.back_exchange);
        cl_success.setVisibility(View.VISIBLE);
        cl_record.setVisibility(View.GONE);
        cl_exchange.setVisibility(View.GONE);
    }

    /**
     * 显示积分兑换界面
     */
    public void showExchange() {
        convertView.setBackgroundResource(R.drawable.back_exchange);
        cl_success.setVisibility(View.GONE);
        cl_record.setVisibility(View.GONE);
        cl_exchange.setVisibility(View.VISIBLE);
    }

    /**
     * 显示兑现记录界面
     */
    public void showRecord() {
        // Only this panel uses the record background, so leaving it through showExchange or
        // showSuccess restores the other drawable.
        convertView.setBackgroundResource(R.drawable.back_exchange_record);
        cl_success.setVisibility(View.GONE);
        cl_record.setVisibility(View.VISIBLE);
        cl_exchange.setVisibility(View.GONE);
    }

    /**
     * 添加兑换记录
     */
    public void setRecord(List<ExchangeRecord> list) {
        // Passes the list straight to the adapter's setNewData. Panels are not switched here.
        adapter.setNewData(list);
    }

    /**
     * 关闭软键盘
     */
    public void hideSoftKeyboard(Context context, View et) {
        // A null field returns early. Otherwise the keyboard is hidden for the window the field is
        // attached to, and HIDE_NOT_ALWAYS leaves in place a keyboard that was opened with
        // SHOW_FORCED.
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 清除编辑框数值
     */
    public void clearET() {
        // Clears the field's editable text in place, so a later exchange click with the field
        // still empty triggers nothing.
        et_exchange_num.getText().clear();
    }
}
