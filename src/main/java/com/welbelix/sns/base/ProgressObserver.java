/*
 * Passes items and errors from an RxJava stream to an ObserverResponseListener and drives an
 * optional progress dialog through ProgressDialogHandler messages. The dialog is requested in
 * onSubscribe and dismissed in onError or onComplete. Dismissing nulls the handler, so later show
 * or dismiss calls do nothing. The observer is also the dialog's cancel listener: cancelling the
 * dialog disposes the subscription. Errors also raise a toast chosen by exception type.
 */
package com.welbelix.sns.base;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ProgressObserver<T> implements Observer<T>, ProgressCancelListener {

    private ObserverResponseListener listener;
    private Disposable d;

    private ProgressDialogHandler mProgressDialogHandler;

    private static final String TAG = "ProgressObserver____ ";

    /**
     * When isShowLoading is false no handler is created, and every dialog call below becomes a
     * no-op.
     */
    public ProgressObserver(Context context, ObserverResponseListener listener, boolean isShowLoading, boolean cancel, String loadingTip) {
        this.listener = listener;
        if (isShowLoading) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, cancel, loadingTip);
        }
    }

    private void showProgressDialog() {
        try {
            if (mProgressDialogHandler != null) {
                // The dialog work is posted as a message, so it runs on the Looper the handler was
                // bound to. That is the Looper of the thread that constructed this observer, so
                // construct it on a thread that has one.
                mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        try {
            if (mProgressDialogHandler != null) {
                mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
                // Nulling the handler here means only the first terminal event sends a dismiss
                // message.
                mProgressDialogHandler = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        LogUtils.e(TAG, "onSubscribe: ");
        showProgressDialog();
    }

    @Override
    public void onNext(T response) {
        try {
            listener.onNext(response);
        } catch (Exception e) {

        }


    }


    @Override
    public void onError(Throwable throwable) {
        //断开无网络，连接超时，读取返回超时，调用server接口等时，
        dismissProgressDialog();
        LogUtils.e(TAG, "onError: " + throwable);
        try {
            listener.onError(throwable);
        } catch (Exception e) {
        }

        // The instanceof checks run in order; any type not matched falls through to the generic
        // failure toast.
        if (throwable instanceof UnknownHostException) {
            ToastUtil.showShortToast("请打开网络");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtil.showShortToast("请求超时");
        } else if (throwable instanceof ConnectException) {
            ToastUtil.showShortToast("连接失败");
        } else if (throwable instanceof HttpException) {
            ToastUtil.showShortToast("请求超时");
        } else if (throwable instanceof JsonSyntaxException) {
            ToastUtil.showShortToast("json解析错误");
        } else {
            ToastUtil.showShortToast("请求失败");
        }
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        LogUtils.e(TAG, "onComplete: ");
    }

    @Override
    public void onCancelProgress() {
        LogUtils.e(TAG, "requestCancel: ");
        // d is only assigned in onSubscribe, so this relies on cancel happening after
        // subscription.
        if (!d.isDisposed()) {
            d.dispose();
        }
    }
}
