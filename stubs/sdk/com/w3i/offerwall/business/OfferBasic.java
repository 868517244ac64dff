/* Stand-in for the W3i SDK's offer as listed on the offer wall. */
package com.w3i.offerwall.business;

import java.util.List;

public class OfferBasic {
    private final String displayName;
    private final String message;
    private final String price;
    private final String iconUrl;
    private final List<PublisherCurrency> currencies;

    public OfferBasic(String displayName, String message, String price, String iconUrl, List<PublisherCurrency> currencies) {
        this.displayName = displayName;
        this.message = message;
        this.price = price;
        this.iconUrl = iconUrl;
        this.currencies = currencies;
    }

    public List<PublisherCurrency> getPublisherCurrencies() {
        return this.currencies;
    }

    public String getShortConversionActionMessage() {
        return this.message;
    }

    public String getPurchasePrice() {
        return this.price;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getSmallIconUrl() {
        return this.iconUrl;
    }
}
