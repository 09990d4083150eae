/*
 * Binds each exchange record to a row of item_exchange_record. The row shows the record's bean
 * balance and its update time, which is parsed from the "yyyy-MM-dd HH:mm:ss" form and re-shown as
 * "MM/dd  HH:mm", dropping year and seconds.
 */
package com.welbelix.sns.main.tab4.score;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbelix.sns.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecord, BaseViewHolder> {

    SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd  HH:mm");
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ExchangeRecordAdapter(@Nullable List<ExchangeRecord> data) {
        super(R.layout.item_exchange_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecord item) {
        helper.setText(R.id.tv_exchange_num, item.getBean_balance() + "");
        try {
            // If the time does not match the input pattern, the exception is only logged and the
            // time text is not set for this row.
            helper.setText(R.id.tv_exchange_time, sdf2.format(sdf1.parse(item.getUpdate_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
