/*
 * Passed to initProgressDialog with the dialog's settings; its single method reports that the
 * progress was cancelled.
 */
package com.welbelix.sns.base;

public interface ProgressCancelListener {
    void onCancelProgress();
}
