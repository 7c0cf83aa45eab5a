package app.util;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import wwsswssebssw.c0;
import wwsswssebssw.d0;
import wwsswssebssw.e0;
import wwsswssebssw.x;
import wwsswssebssw.z;

public class HttpHelper {

    /**
     * One shared instance serves every request made here.
     */
    public final static z client = new z();


    /**
     * onSuccess is posted to the UI thread, and only when context is non-null. The context must
     * then be an Activity, or the cast throws. onFailure is called directly, not posted.
     */
    public static void get(final Context context, String url, final HttpHelper.Callback<String> callback) {
        final c0 request = new c0.a().webswwswsws(url).websw();
        client.webs(request).webswswseb(new wwsswssebssw.f() {
            @Override
            public void webs(wwsswssebssw.e call, e0 response) throws IOException {
                if (callback != null) {
                    try {
                        // A non-success status goes to onFailure as an IOException carrying the
                        // code, and the body is not read.
                        if (!response.webswwseb()) {
                            callback.onFailure(request, new IOException("Unexpected response code: " + response.websweb()));
                            return;
                        }
                        // The body is read before switching threads, because the finally block
                        // closes the response as soon as this handler returns.
                        final String body = response.webs().webswwseb();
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
            public void websw(wwsswssebssw.e call, IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    /**
     * Same callback and threading rules as get.
     */
    public static void post(final Context context, String url, d0 requestBody, final HttpHelper.Callback<String> callback) {

        // A null body becomes an empty form-encoded body, so the request still has a body.
        if (requestBody == null) {
            requestBody = d0.webswws(x.webswws("application/x-www-form-urlencoded"), "");
        }

        final c0 request = new c0.a().webswwswsws(url).webswebssw(requestBody).websw();

        client.webs(request).webswswseb(new wwsswssebssw.f() {
            @Override
            public void webs(wwsswssebssw.e call, e0 response) throws IOException {
                if (callback != null) {
                    try {
                        if (!response.webswwseb()) {
                            callback.onFailure(request, new IOException("Unexpected response code: " + response.websweb()));
                            return;
                        }
                        final String body = response.webs().webswwseb();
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
            public void websw(wwsswssebssw.e call, IOException e) {
                if (callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    public interface Callback<T> {
        void onSuccess(T t);
        void onFailure(c0 request, Exception e);
    }

}
