package app.network;

import android.util.Log;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import java.io.IOException;

import app.core.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a server reply on: code 200 to onSuccess, a missing or expired token (401) to logout(),
 * any other code or a failed request to handleError.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public static final int OK = 200;
    public static final int TOKEN_INVALID = 401;

    public abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body == null) {
            handleError(new IOException("HTTP " + response.code() + " " + response.message()));
        } else if (body instanceof ApiBaseBean && ((ApiBaseBean) body).code == TOKEN_INVALID) {
            logout();
        } else if (body instanceof ApiBaseBean && ((ApiBaseBean) body).code != OK) {
            handleError(new IOException(((ApiBaseBean) body).msg));
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleError(t);
    }

    public void handleError(Throwable t) {
        Log.w("Racoon", "request failed: " + t.getLocalizedMessage());
    }

    public void logout() {
        UserSession.instance.logout();
    }
}
