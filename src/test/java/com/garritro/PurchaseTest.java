/*
 * Runs the app's in-app billing against PlayStore and checks three things: catalog prices, the
 * request codes handed to the purchase flow, and a paid flow. In the paid flow each answer is
 * signed with a freshly generated RSA key, so the app's BillingHelper, built with the matching
 * public key, can verify, deliver and consume the purchase. EngineShadow.reset() clears earlier
 * native calls before each negative got check.
 */
package com.garritro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.garritro.billing.BillingHelper;
import com.garritro.billing.Purchase;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import host.EngineShadow;
import host.PlayStore;

import org.junit.Test;

import static host.EngineShadow.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaseTest extends GameTestBase {
    /** The store set to paid by the test: each buy is signed with the test's key and owned. */
    static class PaidStore extends PlayStore {
        final PrivateKey key;
        boolean tamper;
        int orders;

        PaidStore(Application application, PrivateKey key) {
            super(application, SMALL, "$1.99");
            this.key = key;
        }

        /**
         * Builds the purchase JSON with a counter-based order id and token (the first answer gives
         * token-1), signs its UTF-8 bytes with SHA1withRSA, and records the JSON and signature as
         * owned under that token. When tamper is set, the returned JSON has the payload swapped
         * for "free" while the signature still covers the original, so verification must fail.
         */
        @Override
        protected Intent answer(String sku, String payload) {
            String token = "token-" + ++orders;
            String json = json("orderId", "order-" + orders, "productId", sku, "developerPayload", payload, "purchaseToken", token);
            try {
                Signature signer = Signature.getInstance("SHA1withRSA");
                signer.initSign(key);
                signer.update(json.getBytes("UTF-8"));
                String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
                owned.put(token, new String[] {json, signature});
                return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", signature)
                        .putExtra("INAPP_PURCHASE_DATA", tamper ? json.replace(payload, "free") : json);
            } catch (Exception e) {
                // A signing error is a setup failure, so it surfaces as a failed test.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void pricesComeFromTheCatalog() {
        assertEquals("$1.99", app.GetIAPDisplayPrice(SMALL));
        // A SKU missing from the catalog gives an empty price.
        assertEquals("", app.GetIAPDisplayPrice("com.garritro.leagueofshadows.crystals.huge"));
    }

    @Test
    public void unpaidBuyFailsWithGrowingRequestCodes() {
        app.StartDevicePurchaseFlow(SMALL, "orc-1");
        idle();
        // The base class resets requestCode to 10000, and each flow uses the next value, so the
        // first request gets 10001.
        assertEquals(10001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // A result carrying a different request code is declined.
        assertFalse(app.handleActivityResult(999, Activity.RESULT_OK, new Intent()));
        PlayStore.answer(activity);
        assertTrue(got("nativePurchaseContextFailed(no sku available, no payload, no json, no sig)"));
        app.StartDevicePurchaseFlow(SMALL, "orc-2");
        idle();
        assertEquals(10002, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // A fresh BillingHelper that launched nothing declines the result, even with the matching
        // code.
        assertFalse(new BillingHelper(app, "").handleActivityResult(10002, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void paidPurchaseIsVerifiedDeliveredAndConsumed() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        PaidStore paid = new PaidStore(app, keys.getPrivate());
        paid.install();
        // The helper is rebuilt with the generated public key so that PaidStore's signatures
        // verify.
        app.mBillingHelper = new BillingHelper(app, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        app.mBillingHelper.initialize();
        app.mBillingHelper.startSetup(new BillingSetupListener(app));
        app.AppFinishedLoading();
        idle();

        paid.tamper = true;
        app.StartDevicePurchaseFlow(SMALL, "orc-7");
        idle();
        PlayStore.answer(activity);
        assertTrue(got("nativePurchaseContextFailed(" + SMALL + ", free"));
        // Removes the tampered purchase so it does not show up in later steps.
        paid.owned.clear();

        paid.tamper = false;
        // Drops the recorded failure so that the assertFalse below sees only this flow.
        EngineShadow.reset();
        app.StartDevicePurchaseFlow(SMALL, "orc-8");
        idle();
        PlayStore.answer(activity);
        assertFalse(got("nativePurchaseContextFailed"));
        // The verify call carrying the JSON and signature is expected only after a pause and
        // resume; by then owned holds just the one good purchase.
        controller.pause().resume();
        idle();
        String[] owned = paid.owned.values().iterator().next();
        assertTrue(got("nativePurchaseContextVerify(" + SMALL + ", orc-8, " + owned[0] + ", " + owned[1] + ")"));

        Purchase bought = app.mPurchases.get(0);
        app.StartDeviceAcceptPurchase(SMALL, "");
        idle();
        assertTrue(got("nativePurchaseContextConsumed(" + SMALL + ", orc-8"));
        assertTrue(paid.owned.isEmpty() && app.mPurchases.isEmpty());

        // A purchase the store no longer owns must not be consumed again, and it stays in the
        // list.
        app.mPurchases.add(bought);
        EngineShadow.reset();
        app.StartDeviceAcceptPurchase(SMALL, "");
        idle();
        assertFalse(got("nativePurchaseContextConsumed"));
        assertEquals(bought, app.mPurchases.get(0));
    }
}
