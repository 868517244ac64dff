/* Stand-in for the W3i SDK's redeem callback: the redeemed balances, by currency name. */
package com.w3i.offerwall;

import java.util.Map;

public interface RedeemCurrencyListener {
    void onRedeem(Map<String, Integer> balances);
}
