/*
 * Runs one HttpRequest on a background thread. Unless a system HTTP proxy is set, it calls post or
 * get according to the request's method. It then posts the result to the request's main-thread
 * handler, and the result is empty when the request was skipped.
 */
package net;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

final class RequestRunnable implements Runnable {
    final HttpRequest request;

    RequestRunnable(HttpRequest request) {
        this.request = request;
    }


    @Override
    public void run() {
        boolean isUseProxy;
        String proxyHost = null;
        int proxyPort = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            isUseProxy = true;
            proxyHost = System.getProperty("http.proxyHost");
            // A missing port property becomes -1, the same value the check below treats as no
            // proxy.
            proxyPort = Integer.parseInt(System.getProperty("http.proxyPort") == null ? "-1" : System.getProperty("http.proxyPort"));
        } else {
            isUseProxy = false;
        }
        // No request is made while a system HTTP proxy is configured
        boolean proxyInUse = isUseProxy && (!TextUtils.isEmpty(proxyHost) && (proxyPort != -1));
        String res = "";
        if (!proxyInUse) {
            if (request.method.equals("POST")) {
                res = request.post(0);
            } else
                res = request.get();
        }
        Message message = request.handler.obtainMessage();
        message.obj = res;
        message.sendToTarget();
    }
}
