package cn.belrivel.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GET requests with OkHttp. Each carries the common headers given to init(); its answer reaches
 * the HttpCallBack on the main thread.
 */
public class HttpUtil {

    /**
     * The server setting: scheme, host and port (e.g. http://127.0.0.1:8089) that every request
     * and image load goes to instead of the host in its URL. Unset, the URLs stand.
     */
    private static final String SERVER_PROPERTY = "belrivel.server";
    /**
     * These are the codes onError gets for no answer and for an unreadable body. Neither is a
     * possible HTTP status.
     */
    private static final int NETWORK_ERROR = -1;
    private static final int DATA_ERROR = 10003;

    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * Set by init. Before init, requests go without common headers.
     */
    private static HttpHeaders commonHeaders;

    /**
     * A later call replaces the headers for requests built after it.
     */
    public static void init(Application application, HttpHeaders headers) {
        commonHeaders = headers;
    }

    /**
     * The URL with the scheme, host and port of the server setting, path and query kept; the URL
     * itself when the setting is unset or the URL is not http(s).
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.isEmpty() || httpUrl == null) {
            return url;
        }
        HttpUrl serverUrl = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build().toString();
    }

    /**
     * Sends a GET with params as its query.
     */
    public static <T> void obGet(String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        // HttpUrl.get throws when the URL is null or not http(s). That throw reaches the caller,
        // not the callback.
        HttpUrl.Builder urlBuilder = HttpUrl.get(toServer(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Values are encoded here. A key in the map is added once.
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Headers.Builder headers = new Headers.Builder();
        if (commonHeaders != null) {
            for (String name : commonHeaders.getNames()) {
                // A device model may hold non-ASCII text.
                headers.addUnsafeNonAscii(name, commonHeaders.get(name));
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).headers(headers.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status reaches onError with that status. The try closes the body
                    // on every path.
                    if (!response.isSuccessful()) {
                        postError(callBack, response.code(), response.message());
                        return;
                    }
                    // The whole body is read into memory. An IOException here is reported as -1.
                    String text = body.string();
                    // A String callback gets the text as it is, even when empty. Gson returns null
                    // for an empty body, which is reported as DATA_ERROR below.
                    final T result = callBack.cls == String.class ? callBack.cls.cast(text) : GSON.fromJson(text, callBack.cls);
                    if (result == null) {
                        postError(callBack, DATA_ERROR, "empty answer");
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    postError(callBack, NETWORK_ERROR, e.getMessage());
                } catch (RuntimeException e) {
                    // Gson's JsonParseException, or JSON of another shape than T.
                    postError(callBack, DATA_ERROR, e.getMessage());
                }
            }
        });
    }

    private static void postError(final HttpCallBack<?> callBack, final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, msg);
            }
        });
    }

    private static void post(Runnable runnable) {
        // Every callback runs on the main thread, in the order posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
