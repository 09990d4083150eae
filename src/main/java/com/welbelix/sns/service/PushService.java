/*
 * Subclass of JPush's JCommonService with no added behaviour.
 */
package com.welbelix.sns.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
