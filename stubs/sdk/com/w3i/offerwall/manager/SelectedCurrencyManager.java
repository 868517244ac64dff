/* Stand-in for the W3i SDK's choice of the currency shown on the offer wall. */
package com.w3i.offerwall.manager;

public class SelectedCurrencyManager {
    private static final SelectedCurrencyManager instance = new SelectedCurrencyManager();
    public int selectedCurrencyIndex;

    public static SelectedCurrencyManager getInstance() {
        return instance;
    }

    public int getSelectedCurrencyIndex() {
        return this.selectedCurrencyIndex;
    }
}
