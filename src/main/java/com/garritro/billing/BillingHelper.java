/*
 * Wraps the Play in-app billing service for one-time products. initialize builds the bind intent,
 * startSetup binds, and onServiceConnected checks support and records setupDone. Purchases go out
 * through launchPurchaseFlow and come back through handleActivityResult, which pairs them with the
 * stored request code and listener. queryPurchases keeps only verified purchases, and
 * handleActivityResult turns an unverified purchase into a failure. querySkuDetails and consume
 * wrap the remaining service calls, and every outcome reaches a listener as a PurchaseResult.
 */
package com.garritro.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play billing service (API 3, in-app products). Every purchase the store hands over
 * is checked against the public key given here; a purchase whose signature fails is refused.
 */
public class BillingHelper
        implements ServiceConnection
{
    static final String TAG = "BillingHelper";
    static final int API_VERSION = 3;
    static final String ITEM_TYPE = "inapp";
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * The helper's own failures use negative codes, apart from the store's response codes above.
     */
    public static final int HELPER_REMOTE_EXCEPTION = -1001;
    public static final int HELPER_BAD_RESPONSE = -1002;
    public static final int HELPER_VERIFICATION_FAILED = -1003;
    public static final int HELPER_USER_CANCELLED = -1005;

    /**
     * Held as the application context, so binding and package lookups keep no activity alive.
     */
    final Context context;
    final String publicKey;
    /**
     * Built by initialize and used by startSetup to bind, so initialize must be called first.
     */
    Intent bindIntent;
    /**
     * Set on connection and cleared on disconnection; setupDone is true only while the connected
     * service answered RESULT_OK for in-app items.
     */
    IInAppBillingService service;
    boolean setupDone;
    SetupFinishedListener setupListener;
    /**
     * Together with purchaseListener, this describes the one purchase flow in progress. A new
     * launch overwrites both, and handleActivityResult clears the listener.
     */
    int purchaseRequestCode;
    PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey)
    {
        this.context = context.getApplicationContext();
        publicKey = base64PublicKey;
    }

    public void initialize()
    {
        // The explicit package restricts the bind to the Play Store's billing service rather than
        // any app that answers the action.
        bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bindIntent.setPackage("com.android.vending");
    }

    /** Binds the billing service; the listener hears whether in-app billing is supported. */
    public void startSetup(SetupFinishedListener listener)
    {
        setupListener = listener;
        // When bindService returns false nothing will connect, so the listener hears
        // RESULT_BILLING_UNAVAILABLE at once; otherwise it hears from onServiceConnected.
        if (!context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE))
            listener.onSetupFinished(new PurchaseResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        PurchaseResult result;
        try
        {
            service = IInAppBillingService.Stub.asInterface(binder);
            // Any non-zero answer leaves setupDone false and becomes the result code.
            int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE);
            setupDone = response == RESULT_OK;
            result = new PurchaseResult(response, setupDone ? "Setup successful" : "Billing not supported");
        }
        catch (Exception e)
        {
            // An exception becomes HELPER_REMOTE_EXCEPTION, and setupDone is left as it was.
            result = new PurchaseResult(HELPER_REMOTE_EXCEPTION, "Billing service failed: " + e);
        }
        setupListener.onSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Dropping setupDone makes handleActivityResult ignore results until a new connection
        // succeeds.
        service = null;
        setupDone = false;
    }

    /** Asks the store for a buy intent and starts it; the answer comes to handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload)
    {
        try
        {
            // Any failure in this block, including a call before the service is connected, reaches
            // the listener as HELPER_REMOTE_EXCEPTION.
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE, payload);
            int response = buy.getInt("RESPONSE_CODE");
            // The store's refusal code goes straight back with no purchase, and the pending flow
            // state below stays untouched.
            if (response != RESULT_OK)
            {
                listener.onPurchaseResult(new PurchaseResult(response, "Unable to buy " + sku), null);
                return;
            }
            // Stored only after the store accepts, so handleActivityResult can match the returning
            // result to this flow.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        }
        catch (Exception e)
        {
            listener.onPurchaseResult(new PurchaseResult(HELPER_REMOTE_EXCEPTION, "Purchase flow failed: " + e), null);
        }
    }

    /** Takes the result of the purchase flow this helper started; false for any other result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Declines results this helper did not start. For example, with purchaseRequestCode 5, a
        // result for code 7 returns false and leaves the pending flow in place.
        if (!setupDone || purchaseListener == null || requestCode != purchaseRequestCode)
            return false;
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs, so a repeated result with the same code returns false.
        purchaseListener = null;
        Purchase purchase = null;
        // A cancelled activity or missing data counts as HELPER_USER_CANCELLED. Otherwise the code
        // comes from RESPONSE_CODE, read as RESULT_OK when the extra is absent.
        PurchaseResult result = resultCode != Activity.RESULT_OK || data == null
                ? new PurchaseResult(HELPER_USER_CANCELLED, "Purchase cancelled")
                : new PurchaseResult(data.getIntExtra("RESPONSE_CODE", RESULT_OK), "Purchase answered");
        if (!result.isFailure())
        {
            try
            {
                // Missing or malformed data throws and ends as HELPER_BAD_RESPONSE with purchase
                // still null. A bad signature keeps the parsed purchase but marks the result
                // HELPER_VERIFICATION_FAILED.
                purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
                if (!verify(purchase.getJson(), purchase.getSignature()))
                    result = new PurchaseResult(HELPER_VERIFICATION_FAILED, "Signature verification failed for " + purchase.getSku());
            }
            catch (Exception e)
            {
                result = new PurchaseResult(HELPER_BAD_RESPONSE, "Bad purchase data: " + e);
            }
        }
        // purchase is non-null only when parsing succeeded, even if the result is a failure.
        listener.onPurchaseResult(result, purchase);
        return true;
    }

    /** The owned purchases whose signatures verify. */
    public void queryPurchases(GotInventoryListener listener)
    {
        List<Purchase> purchases = new ArrayList<Purchase>();
        PurchaseResult result;
        try
        {
            // The null continuation token asks for the first page of owned items.
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, null);
            result = new PurchaseResult(owned.getInt("RESPONSE_CODE"), "Purchases listed");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The failure check is evaluated first, so the lists are not read when the store
            // answered with an error. Each data entry pairs with the signature at the same index.
            for (int i = 0; !result.isFailure() && i < data.size(); i++)
            {
                // Unverified entries are dropped without changing the result, so the listener can
                // get RESULT_OK with fewer purchases than the store listed.
                if (verify(data.get(i), signatures.get(i)))
                    purchases.add(new Purchase(data.get(i), signatures.get(i)));
            }
        }
        catch (Exception e)
        {
            // The listener still receives any purchases that were verified before the exception.
            result = new PurchaseResult(HELPER_REMOTE_EXCEPTION, "Listing purchases failed: " + e);
        }
        listener.onInventoryResult(result, purchases);
    }

    public void querySkuDetails(List<String> skus, QuerySkusFinishedListener listener)
    {
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        PurchaseResult result;
        try
        {
            Bundle query = new Bundle();
            // putStringArrayList needs an ArrayList, so the given list is copied.
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
            Bundle answer = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE, query);
            result = new PurchaseResult(answer.getInt("RESPONSE_CODE"), "SKU details");
            if (!result.isFailure())
            {
                // A malformed entry throws into the catch, turning the whole answer into
                // HELPER_REMOTE_EXCEPTION with only the details parsed so far.
                for (String json : answer.getStringArrayList("DETAILS_LIST"))
                    details.add(new SkuDetails(json));
            }
        }
        catch (Exception e)
        {
            result = new PurchaseResult(HELPER_REMOTE_EXCEPTION, "SKU details failed: " + e);
        }
        listener.onSkusResult(result, details);
    }

    public void consume(Purchase purchase, ConsumeFinishedListener listener)
    {
        PurchaseResult result;
        try
        {
            // The purchase token names what to consume, and the store's code is passed on
            // unchanged.
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
            result = new PurchaseResult(response, "Consume " + purchase.getSku());
        }
        catch (Exception e)
        {
            result = new PurchaseResult(HELPER_REMOTE_EXCEPTION, "Consume failed: " + e);
        }
        listener.onConsumeFinished(purchase, result);
    }

    /** SHA1withRSA over the purchase data, with the X.509 public key given in base64. */
    boolean verify(String data, String signature)
    {
        try
        {
            // The key is decoded and parsed on every call. Bad base64, a null argument or a
            // mismatched key all end in the catch and count as unverified.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // Uses the UTF-8 bytes of the exact JSON text the store signed, which is why Purchase
            // keeps the raw string.
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        }
        catch (Exception e)
        {
            Log.e(TAG, "Purchase signature not verified: " + e);
            return false;
        }
    }
}
