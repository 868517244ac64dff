package com.garritro;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

/**
 * Every Tapjoy point callback is accepted and ignored, so registering this listener changes no
 * state.
 */
public final class SpendPointsListener
        implements TapjoyEarnedPointsNotifier, TapjoyNotifier, TapjoySpendPointsNotifier
{
    @Override
    public final void earnedTapPoints(int paramInt)
    {
    }

    @Override
    public final void getSpendPointsResponse(String paramString, int paramInt)
    {
    }

    @Override
    public final void getSpendPointsResponseFailed(String paramString)
    {
    }

    @Override
    public final void getUpdatePoints(String paramString, int paramInt)
    {
    }

    @Override
    public final void getUpdatePointsFailed(String paramString)
    {
    }
}
