/*
 * Sends asynchronous GET and POST requests through one shared OkHttpClient and reports each result
 * to a Callback. A successful response body is read as a String on OkHttp's worker thread, then
 * handed to onSuccess on the Activity's UI thread. Transport errors and non-2xx status codes go to
 * onFailure instead, which runs on the worker thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    /**
     * Every call goes through this one client, so connections and threads are pooled across
     * requests.
     */
    public final static OkHttpClient client = new OkHttpClient();


    public static void get(final Context context, String url, final HttpHelper.Callback<String> callback) {
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        // A non-2xx status becomes an IOException that names the code; for
                        // example, 404 gives "Unexpected response code: 404".
                        if (!response.isSuccessful()) {
                            callback.onFailure(request, new IOException("Unexpected response code: " + response.code()));
                            return;
                        }
                        // The body is read here, before the switch to the UI thread, because
                        // string() does network I/O and the finally block closes the response
                        // right after.
                        final String body = response.body().string();
                        // The context is cast to Activity, so it has to be an Activity for the
                        // body to reach onSuccess.
                        if (context != null) {
                            ((Activity) context).runOnUiThread(
                                    () -> {
                                        callback.onSuccess(body);
                                    }
                            );
                        }
                    } finally {
                        response.close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public static void post(final Context context, String url, RequestBody requestBody, final HttpHelper.Callback<String> callback) {

        if (requestBody == null) {
            // A null body is replaced with an empty form-encoded body, because OkHttp's post()
            // needs a body that is not null.
            requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "");
        }

        final Request request = new Request.Builder().url(url).post(requestBody).build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        if (!response.isSuccessful()) {
                            callback.onFailure(request, new IOException("Unexpected response code: " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        if (context != null) {
                            ((Activity) context).runOnUiThread(() -> {
                                        callback.onSuccess(body);
                                    }
                            );
                        }
                    } finally {
                        response.close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    /**
     * onFailure also receives the Request that was sent, so one shared callback can tell which
     * call failed.
     */
    public interface Callback<T> {
        void onSuccess(T t);
        void onFailure(Request request, Exception e);
    }

}
