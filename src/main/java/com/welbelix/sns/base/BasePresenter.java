package com.welbelix.sns.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Holds the attached view and reads the server envelope {"code":0,"message":"...","data":...}.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    private static JsonElement get(String json, String key) {
        return new JsonParser().parse(json).getAsJsonObject().get(key);
    }

    /**
     * The code as JSON text: a numeric 0 gives "0".
     */
    public String getCode(String json) {
        return String.valueOf(get(json, "code"));
    }

    /**
     * The raw JSON of "data".
     */
    public String getData(String json) {
        return String.valueOf(get(json, "data"));
    }

    /**
     * The message without its quotes.
     */
    public String getMessage(String json) {
        JsonElement message = get(json, "message");
        return message == null || message.isJsonNull() ? "" : message.getAsString();
    }

    /**
     * The raw JSON of "datalist" inside a "data" object.
     */
    public String getDataList(String dataJson) {
        return String.valueOf(get(dataJson, "datalist"));
    }

    public <T> T getObject(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
