/*
 * Runs background work. execute queues tasks on one shared pool of 30 threads. requestAsync does
 * not use the pool: it starts a new thread for each request, and that thread performs the request
 * and posts the result to the main thread.
 */
package net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class HttpExecutor {
    static ExecutorService executor = Executors.newFixedThreadPool(30);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void requestAsync(String url, JSONObject params, HttpRequest.ResponseCallback call) {
        HttpRequest req = new HttpRequest(url, params, call);
        Thread thread = new Thread(new RequestRunnable(req));
        thread.start();
    }
}
