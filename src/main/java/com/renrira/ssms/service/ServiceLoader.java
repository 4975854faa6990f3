package com.renrira.ssms.service;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the school server's services. Their callbacks run on the main thread.
 */
public class ServiceLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The one HTTP client of the app, so that its calls share connections and threads.
     */
    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * The school server's address: the system property "ssms.server", else this machine.
     */
    public static String getServerUrl() {
        return System.getProperty("ssms.server", "http://localhost:8000/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(serviceClass);
    }
}
