package stubserver;

import android.Manifest;
import android.app.Application;

import com.tencent.imsdk.IMStandIn;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.welbelix.sns.liveroom.IMLVBLiveRoomListener;
import com.welbelix.sns.main.tab3.videoChat.CallActivity;
import com.welbelix.sns.main.tab3.videoChat.VideoChatActivity;
import com.welbelix.sns.liveroom.MLVBLiveRoom;
import com.welbelix.sns.liveroom.roomutil.commondef.LoginInfo;
import com.welbelix.sns.utils.PreferencesManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** This device's IM login (as the app's login does through the live room) and the other side's call signals. */
public final class Tab3Device {

    /** Grants camera and microphone and logs the signed-in user into the live room's IM. */
    public static void imLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Call screens another test left open would make this device look busy.
        CallActivity.mCallActivity = null;
        VideoChatActivity.mVideoChatActivity = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device plays its sounds (the ringtone) whatever they hold.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MLVBLiveRoom room = MLVBLiveRoom.sharedInstance(app);
        // The IM stand-in forgets its listeners when another test resets it.
        TIMManager.getInstance().addMessageListener((TIMMessageListener) room);
        PreferencesManager pm = PreferencesManager.getInstance();
        room.login(new LoginInfo(0, pm.getUserId(), pm.getNickname(), pm.getHead_img(), "sig"), new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                throw new AssertionError(errInfo);
            }

            @Override
            public void onSuccess() {
            }
        });
        TestBackend.await(() -> pm.getUserId().equals(TIMManager.getInstance().getLoginUser()));
    }

    /** A call signal ("videoRequest" / "videoResponse") that the user from sends to this device. */
    public static void signal(String from, String cmd, String dataJson) {
        String json = "{\"cmd\":\"" + cmd + "\",\"data\":" + dataJson + "}";
        IMStandIn.deliverCustom(from, TIMConversationType.C2C, PreferencesManager.getInstance().getUserId(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    /** The call signals waiting for the user to; each as its JSON text. */
    public static String pending(String to) {
        StringBuilder out = new StringBuilder();
        for (com.tencent.imsdk.TIMMessage m : IMStandIn.getPendingMessages(to)) {
            out.append(new String(((com.tencent.imsdk.TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8));
        }
        return out.toString();
    }
}
