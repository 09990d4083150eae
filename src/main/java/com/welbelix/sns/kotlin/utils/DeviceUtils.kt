package com.welbelix.sns.kotlin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

object DeviceUtils {

    /** Height of the status bar in pixels, 0 when the system has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The device id, "" when the system withholds it (no READ_PHONE_STATE, or Android 10+). */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try {
            tm.deviceId ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}
