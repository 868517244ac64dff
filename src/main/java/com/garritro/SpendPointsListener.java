/*
 * Implements the Tapjoy earned-points, points-update and spend-points callbacks with empty bodies.
 * Any balance, earning, spend or failure notification sent here is accepted and dropped without
 * acting on its values.
 */
package com.garritro;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public final class SpendPointsListener
        implements TapjoyEarnedPointsNotifier, TapjoyNotifier, TapjoySpendPointsNotifier
{
    @Override
    public final void earnedTapPoints(int amount)
    {
    }

    @Override
    public final void getSpendPointsResponse(String currencyName, int pointTotal)
    {
    }

    @Override
    public final void getSpendPointsResponseFailed(String error)
    {
    }

    @Override
    public final void getUpdatePoints(String currencyName, int pointTotal)
    {
    }

    @Override
    public final void getUpdatePointsFailed(String error)
    {
    }
}
