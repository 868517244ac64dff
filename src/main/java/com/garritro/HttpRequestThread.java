/*
 * A thread that opens a connection to url and logs the status code, then disconnects. Any
 * exception is caught and logged, and the thread then ends; a malformed URL or a network error are
 * examples.
 */
package com.garritro;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET request and logs the answer's status.
 */
final class HttpRequestThread extends Thread
{
    final BaseApplication application;
    final String url;

    HttpRequestThread(BaseApplication application, String url)
    {
        this.application = application;
        this.url = url;
    }

    @Override
    public final void run()
    {
        try
        {
            Log.d(BaseApplication.TAG, "GET " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request and waits for the answer. The body is never read.
            Log.d(BaseApplication.TAG, "GET " + url + " answered " + connection.getResponseCode());
            connection.disconnect();
        }
        catch (Exception e)
        {
            Log.e(BaseApplication.TAG, "GET " + url + " failed: " + e);
        }
    }
}
