/* Stand-in for the W3i SDK's currency an offer pays out. */
package com.w3i.offerwall.business;

public class PublisherCurrency {
    private final String amount;

    public PublisherCurrency(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return this.amount;
    }
}
