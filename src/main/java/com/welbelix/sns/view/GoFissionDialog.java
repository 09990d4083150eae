/*
 * Builds a non-cancelable dialog with two image buttons. One dismisses the dialog, records an
 * analytics event tagged with the stored phone, user id and channel, and then opens
 * FissionActivity. The other only dismisses it. Callers construct the Builder with a Context, call
 * create(), and show the result.
 */
package com.welbelix.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.welbelix.sns.R;
import com.welbelix.sns.main.tab4.fission.FissionActivity;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GoFissionDialog extends Dialog {
    public GoFissionDialog(@NonNull Context context) {
        super(context,R.style.ScoreExchangeDialog);
    }


    public static class Builder{
        private Context context;

        public Builder(Context context){
            this.context=context;
        }

        public GoFissionDialog create(){
            // Inflated without a parent, so the root view's layout_* attributes are ignored and
            // the dialog style governs the final size.
            View view=LayoutInflater.from(context).inflate(R.layout.dialog_go_fissio,null,false);
            GoFissionDialog dialog=new GoFissionDialog(context);
            dialog.setContentView(view);
            view.findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Values are read from preferences at click time, not when the dialog is
                    // created, so they reflect the user stored at the moment of the tap.
                    Map<String, String> map=new HashMap<>();
                    map.put("mobile",PreferencesManager.getInstance().getPhone());
                    map.put("user_id",PreferencesManager.getInstance().getUserId());
                    map.put("channelId", VersionUtils.getChannelData(context));
                    MobclickAgent.onEvent(context,"mk_lijitianjin",map);
                    context.startActivity(new Intent(context, FissionActivity.class));
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With cancelable off, neither the back key nor an outside touch closes the dialog, so
            // only the two buttons can.
            dialog.setCancelable(false);
            return dialog;
        }
    }



}
