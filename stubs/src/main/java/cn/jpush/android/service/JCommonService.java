// Stand-in for the JPush Android client (not served here): the SDK's common service, which the app
// subclasses and declares in its manifest. It does no work here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
