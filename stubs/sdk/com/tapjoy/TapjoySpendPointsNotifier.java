/* Stand-in for Tapjoy's spend points callback. */
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
    void getSpendPointsResponse(String currencyName, int pointTotal);

    void getSpendPointsResponseFailed(String error);
}
