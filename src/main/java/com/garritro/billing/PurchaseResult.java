package com.garritro.billing;

/**
 * A billing response code with its message. 0 is success; the store's codes are positive and the
 * helper's own are negative.
 */
public final class PurchaseResult
{
    final int response;
    final String message;

    PurchaseResult(int response, String message)
    {
        this.response = response;
        this.message = message;
    }

    public final boolean isFailure()
    {
        return response != BillingHelper.RESULT_OK;
    }

    @Override
    public final String toString()
    {
        return message + " (response " + response + ")";
    }
}
