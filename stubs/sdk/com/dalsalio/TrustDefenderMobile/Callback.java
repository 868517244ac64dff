/* Stand-in for the profiling SDK's request callback. */
package com.dalsalio.TrustDefenderMobile;

interface Callback {
    void onComplete(BaseRequest request);
}
