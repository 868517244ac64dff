/*
 * Stand-in for the Play Store's billing service, which the device supplies. It serves the
 * catalog the host gives it, supports in-app billing, answers every buy unpaid and owns
 * nothing. In Robolectric, install() hands its binder to the app's bindService, and answer()
 * plays the store's purchase screen.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public class PlayStore extends IInAppBillingService.Stub {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_UNAVAILABLE = 4;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    final Application application;
    /** Product id to display price. */
    public final Map<String, String> catalog = new LinkedHashMap<String, String>();
    /** Owned purchases: token to {purchase data, signature}. */
    public final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    public PlayStore(Application application, String... productsAndPrices) {
        this.application = application;
        for (int i = 0; i + 1 < productsAndPrices.length; i += 2) {
            catalog.put(productsAndPrices[i], productsAndPrices[i + 1]);
        }
    }

    /** Makes this store the billing service that the application's bindService reaches. */
    public PlayStore install() {
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), this);
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : RESULT_ITEM_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalog.containsKey(sku)) {
                details.add(json("productId", sku, "type", type, "price", catalog.get(sku)));
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Play's billing service also refuses a product the user already owns, but this stub
        // checks only the catalog and ignores the developer payload.
        if (!catalog.containsKey(sku)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        Bundle answer = response(RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(application, 0,
                answer(sku, developerPayload), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** What the purchase screen gives back for a buy: here always unpaid. */
    protected Intent answer(String sku, String developerPayload) {
        // The real purchase screen can complete a payment, but this one always answers
        // user-cancelled unless a subclass overrides answer.
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        // Play's service returns owned purchases in pages with a continuation token, but this stub
        // ignores the token and returns every owned purchase in one answer.
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** Plays the purchase screen for the activity's last buy request and returns its answer to it. */
    public static void answer(Activity activity) {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        request.send();
        Intent answer = shadowOf(activity.getApplication()).getNextStartedActivity();
        int resultCode = answer.getIntExtra("RESPONSE_CODE", RESULT_USER_CANCELED) == RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        shadowOf(activity).callOnActivityResult(request.requestCode, resultCode, answer);
    }

    static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    protected static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }
}
