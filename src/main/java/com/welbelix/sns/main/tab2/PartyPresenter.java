/*
 * Turns the view's party requests into PartyModel calls and maps each string response back onto
 * the attached view. Each callback first reads a code from the response. Code "2" sends the user
 * to login in every method except join. Code "0" with a view attached parses the data with Gson
 * and hands it to mView. Any other code shows a toast, or for the room list an error number.
 */
package com.welbelix.sns.main.tab2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.PartyEntity;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.utils.ToastUtil;

public class PartyPresenter extends PartyContract.Presenter {

    private Context context;
    /**
     * A raw-typed model, created once per presenter and reused for every request.
     */
    private PartyModel model = new PartyModel<>();

    public PartyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void room_get_list(String page_no) {
        // mView is used before the request starts, so it must be attached when this is
        // called. Only the callbacks check it for null.
        model.room_get_list(context, page_no, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // Code "2" is checked before mView, so App.goLogin runs even after the
                        // view has detached.
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                            return;
                        }
                        if (mView != null && getCode(response).equals("0")) {
                            // The TypeToken keeps the generic PartyEntity type for getObject; the
                            // cast is unchecked.
                            BaseListEntity<PartyEntity> list =
                                    (BaseListEntity<PartyEntity>) getObject(response, new TypeToken<BaseListEntity<PartyEntity>>() {
                                    }.getType());
                            mView.room_get_list(list);
                        } else if (mView != null) {
                            // Any code other than "0" or "2" reports error 2 to the view.
                            mView.getError(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A JsonSyntaxException is reported as 2, the same as a bad code;
                            // every other failure is reported as 1.
                            if (e instanceof JsonSyntaxException) {
                                mView.getError(2);
                            } else {
                                mView.getError(1);
                            }
                        }
                    }
                });
    }

    @Override
    public void room_create_room(String title, String types, String img_url) {
        model.room_create_room(context,title, types,img_url, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        if (getCode(response).equals("2")) {
                            App.goLogin();
                            return;
                        }
                        if (mView != null && getCode(response).equals("0")) {
                            // Only the data part of the response, as returned by getData, is
                            // parsed into PartyEntity.
                            PartyEntity entity = new Gson().fromJson(getData(response), PartyEntity.class);
                            mView.room_create_room(entity);
                        } else {
                            // This branch is also reached with code "0" once mView is null; it
                            // then shows getMessage's text.
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    // Failures are dropped here: neither the view nor the user hears of them.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void room_join_room(String show_id, String room_id) {
        model.room_join_room(context,show_id, room_id, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // Join has no code "2" check, so that code ends up in the toast branch.
                        if (mView != null && getCode(response).equals("0")) {
                            mView.room_join_room();
                        } else {
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context,file_contents, mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        if(getCode(response).equals("2")){
                            App.goLogin();
                            return;
                        }
                        if (mView != null && getCode(response).equals("0")) {
                            // The upload result comes from the data part as an UploadEntity.
                            UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                            mView.files_upload(entity);
                        }else{
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
