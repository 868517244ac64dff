/*
 * For each map entry, passes the currency name and its redeemed amount, as a decimal string, to
 * the application's CurrencyWasEarned. An empty map makes no calls.
 */
package com.garritro;

import com.w3i.offerwall.RedeemCurrencyListener;

import java.util.Map;

/**
 * Hands each balance that W3i redeemed to the game.
 */
final class RedeemCurrencyCallback
        implements RedeemCurrencyListener
{
    final BaseActivity activity;

    RedeemCurrencyCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRedeem(Map<String, Integer> balances)
    {
        for (Map.Entry<String, Integer> balance : balances.entrySet())
            BaseApplication.getInstance().CurrencyWasEarned(balance.getKey(), balance.getValue().toString());
    }
}
