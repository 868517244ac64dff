/* Stand-in for Tapjoy's point balance callback. */
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
