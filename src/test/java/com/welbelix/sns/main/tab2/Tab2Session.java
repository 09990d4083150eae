package com.welbelix.sns.main.tab2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.rtmp.LiveStandIn;
import com.welbelix.sns.R;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.txlive.common.msg.TCChatEntity;
import com.welbelix.sns.txlive.login.TCUserMgr;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.TestBackend;

/** Signs a user in as the login screen does (server, stored profile, IM and live room), and hosts a fragment. */
public final class Tab2Session {
    private Tab2Session() {
    }

    /** Signs in the user with this phone (password 12345678); returns its user id. */
    public static String login(String phone) {
        UserEntity user = TestBackend.login(phone);
        // A test that reset the IM stand-in dropped the live room's IM listener; the app registers it once.
        TIMManager.getInstance().addMessageListener((TIMMessageListener) MLVBLiveRoom.sharedInstance(RuntimeEnvironment.getApplication()));
        TCUserMgr.getInstance().login(user.getId(), "11111111", user.getIm_token(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return user.getId();
    }

    private static int sPhones;

    /** Registers a new user (no beans) on a fresh phone; returns the phone. */
    public static String register() {
        String phone = String.format("139%08d", (System.currentTimeMillis() / 1000 * 100 + sPhones++) % 100000000L);
        call("sms", "send_sms", "phone", phone, "sms_type", "1");
        call("user", "do_register", "mobile", phone, "password", "12345678", "code", TestBackend.smsCode(phone, "1"));
        return phone;
    }

    /** Another user's request to the backend: form fields kv (name, value, ...); returns the reply's JSON. */
    public static JsonObject call(String ctrl, String action, String... kv) {
        TestBackend.start();
        List<NameValuePair> params = new ArrayList<>();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(Api.HOST + Api.getUrl(ctrl, action, params)).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seeded anchor with this id signs in on another phone and opens a party room; returns its show id. */
    public static String openRoom(String anchorId, String title, String types) {
        call("user", "do_login", "mobile", "1380000" + anchorId.substring(1), "password", "12345678");
        return call("room", "create_room", "title", title, "types", types, "image_url", "", "app_user_id", anchorId)
                .getAsJsonObject("data").get("show_id").getAsString();
    }

    /** Signs in phone, opens the party tab and taps the room with this title; returns the screen's intent. */
    public static Intent tapRoom(String phone, String title) {
        login(phone);
        row(host(new PartyFragment()), title).findViewById(R.id.mLayout).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The party tab's row of the room with this title, once the list shows it. */
    public static View row(PartyFragment fragment, String title) {
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        View[] found = new View[1];
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.mTvRoom_name);
                if (title.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A room message as another user's live room sends it: the signal head, plus the text when text is set. */
    public static TIMMessage roomMessage(String cmd, String data, String text) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem head = new TIMCustomElem();
        head.setData(("{\"cmd\":\"" + cmd + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        msg.addElement(head);
        if (text != null) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
        }
        return msg;
    }

    /** The IM signals with this cmd waiting for a user who is not signed in here, as JSON text. */
    public static List<String> signalsTo(String user, String cmd) {
        List<String> signals = new ArrayList<>();
        for (TIMMessage msg : IMStandIn.getPendingMessages(user)) {
            String head = msg.getElement(0) instanceof TIMCustomElem
                    ? new String(((TIMCustomElem) msg.getElement(0)).getData(), StandardCharsets.UTF_8) : "";
            if (head.contains("\"cmd\":\"" + cmd + "\"")) {
                signals.add(head);
            }
        }
        return signals;
    }

    /** Whether the chat list of a room screen shows this line (sender name + text). */
    public static boolean chatShows(Activity activity, String line) {
        ListView list = activity.findViewById(R.id.im_msg_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TCChatEntity entity = (TCChatEntity) list.getAdapter().getItem(i);
            if ((entity.getSenderName() + entity.getContent()).equals(line)) {
                return true;
            }
        }
        return false;
    }

    /** Anchor 10001 opens a 1v1 room (played through the stand-ins); the user with phone enters it from the party tab. */
    public static ActivityController<TCAudienceActivity> enterSingleRoom(String title, String phone) {
        openRoom("10001", title, "2");
        IMStandIn.createGroup("10001", "room_10001", "AVChatRoom", title);
        Intent intent = tapRoom(phone, title);
        LiveStandIn.publish(intent.getStringExtra("play_url"));
        ActivityController<TCAudienceActivity> controller = Robolectric.buildActivity(TCAudienceActivity.class, intent).setup();
        TestBackend.await(() -> IMStandIn.getGroupMembers("room_10001").size() > 1);
        return controller;
    }

    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }
}
