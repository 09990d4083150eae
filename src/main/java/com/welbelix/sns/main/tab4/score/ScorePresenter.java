/*
 * Connects the score screen's view to ScoreModel: each contract method starts one request bound to
 * the view's lifecycle and turns the raw string response into a typed result for mView. Every
 * handler reads the response code first. Code "2" sends the user to login; code "0" with a view
 * present is parsed with Gson or the base getObject helper and forwarded. Any other case shows the
 * server message as a short toast. The onError handlers are empty, so a request that ends in error
 * leaves the view without any call.
 */
package com.welbelix.sns.main.tab4.score;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseEntity;
import com.welbelix.sns.base.BaseNoPageListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.ToastUtil;

import java.util.HashMap;

/**
 * 积分presenter
 */
public class ScorePresenter extends ScoreContract.Presenter {

    /**
     * A raw ScoreModel, so the transformer from bindLifecycle is accepted without a generic type
     * check.
     */
    private ScoreModel model = new ScoreModel();
    private Context context;

    public ScorePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void sign_in_info() {
        // mView.bindLifecycle() runs when the request starts, so mView must be set before any of
        // these methods is called. The later null check only guards the response handler.
        model.sign_in_info(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                // The login check comes before the mView null check, so code "2" opens login even
                // with no view attached.
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    Gson gson = new Gson();
                    ScoreEntity entity = gson.fromJson(getData(sListEntity), ScoreEntity.class);
                    mView.sign_in_info(entity);
                } else {
                    // Reached for any code other than "0", and also for "0" when mView is null, so
                    // a success with no view still shows a toast of the server message.
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            // Errors passed here are dropped without notifying the view or the user.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void do_sign_in() {
        model.do_sign_in(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    Gson gson = new Gson();
                    ScoreEntity entity = gson.fromJson(getData(sListEntity), ScoreEntity.class);
                    mView.do_sign_in(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void task() {
        model.task(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    // The whole response is parsed as a non-paged list wrapper and only its data
                    // list goes to the view. The anonymous TypeToken subclass keeps the TaskEntity
                    // element type available at runtime.
                    BaseNoPageListEntity<TaskEntity> entity
                            = (BaseNoPageListEntity<TaskEntity>) getObject(sListEntity, new TypeToken<BaseNoPageListEntity<TaskEntity>>() {
                    }.getType());
                    mView.task(entity.getData());
                } else {
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void do_task(int taskType, int position) {
        model.do_task(context, taskType, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    // The result data is a string-to-integer map. The whole wrapper is passed on
                    // together with the caller's position, which the request itself never uses.
                    BaseEntity<HashMap<String, Integer>> entity = (BaseEntity<HashMap<String, Integer>>)
                            getObject(sListEntity, new TypeToken<BaseEntity<HashMap<String, Integer>>>() {
                            }.getType());
                    mView.do_task(entity, position);
                } else {
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void to_points(long points) {
        model.to_points(context, points, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    BaseEntity<ScoreEntity> entity = (BaseEntity<ScoreEntity>)
                            getObject(sListEntity, new TypeToken<BaseEntity<ScoreEntity>>() {
                            }.getType());
                    // The full BaseEntity, not just its data, reaches the view.
                    mView.to_points(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void points_list() {
        model.points_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String sListEntity) {
                if (getCode(sListEntity).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(sListEntity).equals("0")) {
                    BaseNoPageListEntity<ExchangeRecord> entity
                            = (BaseNoPageListEntity<ExchangeRecord>) getObject(sListEntity,
                            new TypeToken<BaseNoPageListEntity<ExchangeRecord>>() {
                            }.getType());
                    // As in task, only the data list of the parsed wrapper is forwarded.
                    mView.points_list(entity.getData());
                } else {
                    ToastUtil.showShortToast(getMessage(sListEntity));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
