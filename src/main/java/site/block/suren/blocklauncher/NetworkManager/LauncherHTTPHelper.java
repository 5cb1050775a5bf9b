/*
 * Routes every GET through one static AsyncHttpClient instance, so all callers share its
 * configuration, and the handler receives the response asynchronously.
 */
package site.block.suren.blocklauncher.NetworkManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared asynchronous HTTP client for the whole app.
 */
public class LauncherHTTPHelper {
    private static final AsyncHttpClient sClient = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        sClient.get(url, params, handler);
    }
}
