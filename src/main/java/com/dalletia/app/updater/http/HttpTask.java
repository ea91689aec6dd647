package com.dalletia.app.updater.http;

import com.dalletia.app.push.PushThreadManager;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.listener.ResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * <pre>
 *     desc   : 更新模块的接口请求（基于 HttpClient 的 Retrofit）
 * </pre>
 */
public class HttpTask {
    private static volatile HttpTask instance;

    /**
     * Retrofit builds its proxy from this interface.
     */
    interface Api {
        /**
         * HttpClient's interceptor adds app, phone, version, machine, channel and system. An empty
         * body (204) means the app is already the latest version.
         */
        @GET("app/checkUpdate")
        Call<AppUpdaterBean> checkUpdate();
    }

    public static HttpTask getInstance() {
        // Double-checked locking. Because instance is volatile, no thread sees a half-built
        // HttpTask.
        if (instance == null) {
            synchronized (HttpTask.class) {
                if (instance == null) {
                    instance = new HttpTask();
                }
            }
        }
        return instance;
    }

    /**
     * Answers on the main thread: onResponse with the bean (null when already the latest version)
     * or onFailure, then always onFinish.
     */
    public void checkUpdate(final ResponseCallback<AppUpdaterBean> callback) {
        // A proxy is created on each check, from HttpClient's Retrofit instance.
        Api api = HttpClient.getInstance().getRetrofit().create(Api.class);
        api.checkUpdate().enqueue(new Callback<AppUpdaterBean>() {
            @Override
            public void onResponse(Call<AppUpdaterBean> call, final Response<AppUpdaterBean> response) {
                // runOnUIThread hands the answer to the UI thread, whatever thread Retrofit calls
                // back on.
                PushThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful covers any 2xx, so a 204 reaches onResponse with a null
                        // body.
                        if (response.isSuccessful()) {
                            callback.onResponse(response.body());
                        } else {
                            // A non-2xx becomes a failure with no cause and a message such as
                            // "HTTP 500".
                            callback.onFailure(new ResponseThrowable("HTTP " + response.code(), null));
                        }
                        // onFinish follows either outcome, so a caller can end its loading state
                        // there.
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onFailure(Call<AppUpdaterBean> call, final Throwable t) {
                PushThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message may be null; the original throwable is kept as the cause.
                        callback.onFailure(new ResponseThrowable(t.getMessage(), t));
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
