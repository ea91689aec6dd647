/*
 * Holds one process-wide Retrofit client for the updater. init stores the Context, then builds
 * OkHttp and Retrofit on a worker thread and posts the result to a LiveData. getRetrofit returns
 * null until that work finishes, so callers that need the client straight away should use
 * observerRetrofit. Every request passes through an interceptor that appends app and device query
 * parameters read from the stored Context.
 */
package com.dalletia.app.updater.http;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.dalletia.app.updater.utils.msconfig.AppUtils;
import com.dalletia.app.updater.utils.msconfig.GetDeviceId;
import com.dalletia.app.push.PushThreadManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    private static final long TIME_OUT=10L;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile HttpClient INSTANCE;
    private Context context;

    private Retrofit retrofit;

    private final MutableLiveData<Retrofit> retrofitLiveData=new MutableLiveData<>();

    public static HttpClient getInstance(){
        if (INSTANCE==null){
            synchronized (HttpClient.class){
                if (INSTANCE==null){
                    INSTANCE=new HttpClient();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Calling init again replaces the Context, then builds and posts a new Retrofit.
     */
    public HttpClient init(Context context){
        this.context=context;
        PushThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder okHttpClient=new OkHttpClient().newBuilder();
                okHttpClient.addInterceptor(getInterceptor())
                        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(TIME_OUT,TimeUnit.SECONDS)
                        .readTimeout(TIME_OUT,TimeUnit.SECONDS);
                // The base URL comes from a system property with a fallback. The trailing slash is
                // added because Retrofit requires base URLs to end in one.
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("belrivel.server", "http://203.0.113.10:6001") + "/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient.build())
                        .build();
                // postValue hands the client to observers on the main thread.
                retrofitLiveData.postValue(retrofit);
            }
        });
        return this;
    }

    private Interceptor getInterceptor() {
        // Reads context when each request is sent, so init must have run first; the brand is
        // lowercased only when present.
        return chain -> {
            String brand = Build.BRAND;
            if (brand != null) {
                brand = brand.toLowerCase();
            }
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("app",context.getPackageName())
                    .addQueryParameter("phone",Build.MODEL)
                    .addQueryParameter("version", AppUtils.getVersionName(context))
                    .addQueryParameter("machine",new GetDeviceId(context).getId())
                    .addQueryParameter("channel",brand)
                    .addQueryParameter("system","android").build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    public Retrofit getRetrofit(){
        return retrofit;
    }

    public Context getApplication(){
        return context;
    }

    public void observerRetrofit(@NonNull Observer<Retrofit> retrofitObserver){
        // observeForever has no lifecycle, so the observer stays registered; if a client was
        // already posted, it is delivered right away.
        retrofitLiveData.observeForever(retrofitObserver);
    }
}
