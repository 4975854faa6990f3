package com.renrira.ssms.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the school server's services. Their callbacks run on the main thread.
 */
public class ServiceLoader {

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
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(serviceClass);
    }
}
