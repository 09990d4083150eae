/*
 * A pair of callbacks for one request's result or failure, as passed to BaseModel.subscribe.
 */
package com.welbelix.sns.base;

public interface ObserverResponseListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
