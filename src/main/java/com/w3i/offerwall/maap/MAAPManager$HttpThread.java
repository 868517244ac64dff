/*
 * Downloads one ad page in the background and hands the result to the thread that created it. The
 * constructor stores the URL, result type and context and starts a thread on run(). run() fetches
 * the URL through the shared static MAAPManager.client, keeps the body in htmlData only when it is
 * HTML, and posts either resultType or the failure code 663242 to handler. handler is built with
 * new Handler(), so it is tied to the Looper of the constructing thread, which must therefore have
 * one; handleMessage runs there. Each of the five message branches that finishes without an
 * exception ends in release().
 */
package com.w3i.offerwall.maap;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.w3i.common.Log;
import com.w3i.offerwall.enums.W3iSDKResult;
import com.w3i.offerwall.manager.SDKResultManager;
import com.w3i.offerwall.manager.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class MAAPManager$HttpThread implements Runnable {
    /**
     * The what code picks the action: 32133 opens the interstitial at once, 3424332 stores it for
     * later, 342332 and 3424222 build a banner, and 663242 is the failure path. Any other code is
     * ignored. On success these are the same values the caller passed as resultType.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 32133:
                    try {
                        // If startActivity or the listener throws, the catch reports actionFailed
                        // and release() is never reached, so the static listeners stay set.
                        Intent intent = new Intent(MAAPManager$HttpThread.this.context, NonIncentedInterstitialActivity.class);
                        intent.putExtra("InterstitialUrl", MAAPManager$HttpThread.this.url);
                        intent.putExtra("InterstitialHtmlData", MAAPManager$HttpThread.this.htmlData);
                        MAAPManager$HttpThread.this.context.startActivity(intent);
                        if (MAAPManager.interstitialListener != null) {
                            MAAPManager.interstitialListener.onInterstitialRequestComplete();
                        }
                        MAAPManager$HttpThread.this.release();
                    } catch (Exception e) {
                        Log.e("MAAPManager: Exception caught in interstitialSuccess", e);
                        SDKResultManager.actionFailed(W3iSDKResult.TYPE_NON_INCENTED_INTERSTITIAL);
                    }
                    break;
                case 342332:
                    try {
                        // The banner is only built when a listener exists to receive it, but
                        // release() follows either way. It loads the HTML with url as its base URL
                        // and is marked setLoaded(false).
                        if (MAAPManager.bannerListener != null) {
                            NonIncentedBanner banner = new NonIncentedBanner(MAAPManager$HttpThread.this.context);
                            banner.loadDataWithBaseURL(MAAPManager$HttpThread.this.url, MAAPManager$HttpThread.this.htmlData, "text/html", "UTF-8", null);
                            banner.setLoaded(false);
                            MAAPManager.bannerInstance = banner;
                            MAAPManager.bannerListener.onBannerRequestComplete(banner);
                        }

                        MAAPManager$HttpThread.this.release();
                    } catch (Exception e) {
                        Log.e("MAAPManager: Exception caught in bannerSuccess", e);
                        SDKResultManager.actionFailed(W3iSDKResult.TYPE_NON_INCENTED_BANNER);
                    }
                    break;
                // Failure path. The interstitial and banner codes notify their listener, the
                // banner one with null. Every resultType then reports actionFailed, with
                // TYPE_INVALID for any other code.
                case 663242:
                    Integer failType = W3iSDKResult.TYPE_INVALID;
                    switch(MAAPManager$HttpThread.this.resultType) {
                        case 32133:
                        case 3424332:
                            failType = W3iSDKResult.TYPE_NON_INCENTED_INTERSTITIAL;
                            if (MAAPManager.interstitialListener != null) {
                                MAAPManager.interstitialListener.onInterstitialRequestComplete();
                            }
                            break;
                        case 342332:
                        case 3424222:
                            failType = W3iSDKResult.TYPE_NON_INCENTED_BANNER;
                            if (MAAPManager.bannerListener != null) {
                                MAAPManager.bannerListener.onBannerRequestComplete(null);
                            }
                            break;
                    }
                    SDKResultManager.actionFailed(failType);

                    // Runs whether or not a listener was told, so a failed request also clears
                    // both static listeners.
                    MAAPManager$HttpThread.this.release();
                    break;
                case 3424222:
                    try {
                        // Same as the 342332 branch, except that this banner is marked
                        // setLoaded(true).
                        if (MAAPManager.bannerListener != null) {
                            NonIncentedBanner mbanner = new NonIncentedBanner(MAAPManager$HttpThread.this.context);
                            mbanner.loadDataWithBaseURL(MAAPManager$HttpThread.this.url, MAAPManager$HttpThread.this.htmlData, "text/html", "UTF-8", null);
                            mbanner.setLoaded(true);
                            MAAPManager.bannerInstance = mbanner;
                            MAAPManager.bannerListener.onBannerRequestComplete(mbanner);
                        }

                        MAAPManager$HttpThread.this.release();
                    } catch (Exception e) {
                        Log.e("MAAPManager: Exception caught in bannerSuccess", e);
                        SDKResultManager.actionFailed(W3iSDKResult.TYPE_NON_INCENTED_BANNER);
                    }
                    break;
                case 3424332:
                    try {
                        (new SharedPreferenceManager()).storeInterstitial(MAAPManager$HttpThread.this.url, MAAPManager$HttpThread.this.htmlData);
                        if (MAAPManager.interstitialListener != null) {
                            MAAPManager.interstitialListener.onInterstitialRequestComplete();
                        }
                        MAAPManager$HttpThread.this.release();
                    } catch (Exception e) {
                        Log.e("MAAPManager: Exception caught in storeInterstitial", e);
                        SDKResultManager.actionFailed(W3iSDKResult.TYPE_NON_INCENTED_INTERSTITIAL);
                    }
            }

        }
    };
    /**
     * Set by run() before it posts the success code, so handleMessage sees the body. It stays null
     * on every failure path.
     */
    String htmlData;
    /**
     * The what code run() posts on success; the failure branch also reads it to pick the result
     * type and which listener to notify.
     */
    int resultType;
    String url;
    Context context;

    MAAPManager$HttpThread(String url, int resultType, Context context) {
        this.url = url;
        this.context = context;
        this.resultType = resultType;
        // Started only after every field is assigned (handler by its field initialiser), so run()
        // sees them set.
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Clears the listeners MAAPManager holds statically, so any later message skips the callbacks.
     * Nulling handler makes run()'s catch skip posting a failure.
     */
    final void release() {
        this.context = null;
        this.handler = null;
        MAAPManager.bannerListener = null;
        MAAPManager.interstitialListener = null;
    }

    @Override
    public void run() {
        try {
            // Creates a client only when none is shared. The finally block nulls it, so each run
            // normally builds its own.
            if (MAAPManager.client == null) {
                MAAPManager.client = new DefaultHttpClient();
            }

            HttpGet get = new HttpGet(this.url);
            // Overwrites the user-agent parameter on the shared client before every request.
            MAAPManager.client.getParams().setParameter("http.useragent", "Apache-HttpClient/UNAVAILABLE (java 1.4)");
            HttpResponse response = MAAPManager.client.execute(get);
            // Any status of 400 or above is a failure; the body is read only so it can be logged.
            if (response.getStatusLine().getStatusCode() >= 400) {
                Log.e("HttpThread: Error while downloading the Banner content. Status code " + response.getStatusLine().getStatusCode());
                Log.e("HttpThread: Content - " + readStreamToString(response.getEntity().getContent()));
                this.handler.sendEmptyMessage(663242);
                return;
            }

            Header[] headers = response.getAllHeaders();
            int length = headers.length;
            String contentType = null;

            // Only the first header named "Content-Type" is used; header names are compared
            // ignoring case, as HTTP defines them.
            for(int i = 0; i < length; ++i) {
                Header header = headers[i];
                if (header.getName().equalsIgnoreCase("Content-Type")) {
                    contentType = header.getValue();
                    break;
                }
            }

            // With no Content-Type header, contentType is still null, so this call throws and the
            // catch reports failure. Plain text is logged and also treated as a failure.
            if (contentType.contains("text/plain")) {
                Log.e("HttpThread: The content is plain text.");
                Log.i("HttpThread: content - " + readStreamToString(response.getEntity().getContent()));
                this.handler.sendEmptyMessage(663242);
                return;
            }

            // Only containment is tested, so a value like "text/html; charset=UTF-8" also matches.
            // The body is stored before the message is posted, so the handler never finds htmlData
            // unset.
            if (contentType.contains("text/html")) {
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                this.htmlData = readStreamToString(stream);
                this.handler.sendEmptyMessage(this.resultType);
                // Releases the connection once readStreamToString has read the stream and closed
                // it.
                entity.consumeContent();
                Log.i("HttpThread: The content is html.");
                Log.i("HttpThread: content - " + this.htmlData);
                return;
            }

            // Any other type, for example "image/png", is logged and reported as a failure.
            Log.e("HttpThread: The content is in invalid format. " + contentType);
            this.handler.sendEmptyMessage(663242);
        } catch (Exception e) {
            Log.e("HttpThread: Unexpected exception caught while trying to download Banner content", e);
            if (this.handler != null) {
                this.handler.sendEmptyMessage(663242);
            }
        } finally {
            // Runs on every exit, including the early returns, so the next request creates its own
            // client.
            MAAPManager.client = null;
        }

    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks and closes it. Returns "" for a null
     * stream; a read error is logged and thrown, so run() reports the download as failed.
     */
    private static String readStreamToString(InputStream is) throws IOException {
        if (is != null) {
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[1024];

                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                    int n;
                    while((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                } finally {
                    // Closed in finally so the stream is released even when a read throws.
                    is.close();
                }

                return writer.toString();
            } catch (Exception e) {
                Log.e("MAAPManager.convertStreamToString(): exception caught.", e);
                throw e;
            }
        }

        return "";
    }
}
