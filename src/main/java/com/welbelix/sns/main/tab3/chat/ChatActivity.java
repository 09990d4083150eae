package com.welbelix.sns.main.tab3.chat;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.welbelix.sns.R;

/**
 * The private chat screen: hosts ChatFragment and hands it the "chatInfo" extra of the Intent as
 * its arguments.
 */
public class ChatActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.mFlChat, fragment).commit();
        }
    }
}
