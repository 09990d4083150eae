package com.welbelix.sns.base;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread, delivers on the main thread, bound to the view's lifecycle.
 */
@SuppressWarnings("unchecked")
public class BaseModel {

    public void subscribe(Context context, Observable observable, ObserverResponseListener listener,
                          ObservableTransformer transformer, boolean isDialog, boolean cancelable, String tip) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new ProgressObserver(context, listener, isDialog, cancelable, tip));
    }
}
