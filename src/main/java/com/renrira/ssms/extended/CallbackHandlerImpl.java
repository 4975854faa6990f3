package com.renrira.ssms.extended;

import android.widget.Toast;

import com.google.gson.Gson;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.model.ZResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens the server's envelope: a successful answer hands its data on as the asked class, any
 * other answer goes to failure(response), and a call that fails goes to failure(throwable).
 * The flags show the user the server's message and the network error.
 */
public abstract class CallbackHandlerImpl<T> implements Callback<ZResponse> {

    private BaseActivity context;
    private boolean showServerMessage;
    private boolean showNetworkError;
    private Class<T> dataClass;

    public CallbackHandlerImpl(BaseActivity context, boolean showServerMessage, boolean showNetworkError, Class<T> dataClass) {
        this.context = context;
        this.showServerMessage = showServerMessage;
        this.showNetworkError = showNetworkError;
        this.dataClass = dataClass;
    }

    @Override
    public void onResponse(Call<ZResponse> call, Response<ZResponse> response) {
        ZResponse body = response.body();
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            success(new Gson().fromJson(body.getData(), dataClass));
            return;
        }
        if (showServerMessage) {
            Toast.makeText(context, body != null ? body.getMessage() : response.message(), Toast.LENGTH_LONG).show();
        }
        failure(response);
    }

    @Override
    public void onFailure(Call<ZResponse> call, Throwable throwable) {
        if (showNetworkError) {
            Toast.makeText(context, "The school server can't be reached", Toast.LENGTH_LONG).show();
        }
        failure(throwable);
    }

    protected void failure(Response<ZResponse> response) {
    }

    protected void failure(Throwable throwable) {
    }

    protected abstract void success(T data);
}
