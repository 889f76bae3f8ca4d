package com.mirero.component.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mirero.component.helper.ToastHelper;

/**
 * Receives the answer of one request on the main thread: onResponse for code 100, onFailure
 * otherwise, then onFinish. The data of the answer is parsed with the given TypeReference; without
 * one it stays as fastjson gives it.
 */
public class HttpCallBack<T> {
    /**
     * The "code" field of the answer body, not the HTTP status.
     */
    public static final int SUCCESS = 100;
    /**
     * A local failure: no answer, a non-200 status, or a body that would not parse.
     */
    public static final int FAILURE = -2;

    private TypeReference<T> typeReference;
    private boolean showErrorMsg = true;

    /**
     * The transport side of this callback, handed to BaseRequest.post/postJson.
     */
    public final Callback mCallback = new Callback();

    public HttpCallBack() {
    }

    public HttpCallBack(TypeReference<T> typeReference) {
        this.typeReference = typeReference;
    }

    /**
     * With false, a failure shows no error toast.
     */
    public HttpCallBack<T> showErrorMsg(boolean showErrorMsg) {
        this.showErrorMsg = showErrorMsg;
        return this;
    }

    public void onResponse(ResultContainer<T> result) {
    }

    public void onFailure(ResultContainer<T> result) {
        // The toast shows only for a non-empty msg; showErrorMsg(false) silences it.
        if (showErrorMsg && !TextUtils.isEmpty(result.getMsg())) {
            ToastHelper.makeImgToast(result.getMsg());
        }
    }

    public void onFinish() {
    }

    /**
     * Delivers a finished result on the main thread.
     */
    public void postResult(final ResultContainer<T> result) {
        // This does not go through BaseRequest's pending set, so cancelAll does not stop it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.deliver(result);
            }
        });
    }

    /**
     * Turns what the network gave into a ResultContainer and hands it to the callback.
     */
    public class Callback {

        HttpCallBack<T> getHttpCallBack() {
            return HttpCallBack.this;
        }

        ResultContainer<T> parse(String body) {
            // Text that is not a JSON object throws here, and BaseRequest turns that into
            // failure().
            JSONObject json = JSON.parseObject(body);
            ResultContainer<T> result = new ResultContainer<>();
            // A missing code reads as 0, which counts as a failure.
            result.setCode(json.getIntValue("code"));
            result.setMsg(json.getString("msg"));
            if (typeReference == null) {
                // An unchecked cast of whatever fastjson built. A mismatch with T shows up only
                // where the data is used.
                result.setData((T) json.get("data"));
            } else {
                result.setData(json.<T>getObject("data", typeReference));
            }
            return result;
        }

        ResultContainer<T> failure() {
            return new ResultContainer<>(FAILURE, "请求数据失败，请检查网络或重试");
        }

        /**
         * Runs on the main thread.
         */
        void deliver(ResultContainer<T> result) {
            if (result.getCode() == SUCCESS) {
                onResponse(result);
            } else {
                onFailure(result);
            }
            // Runs after either branch.
            onFinish();
        }
    }
}
