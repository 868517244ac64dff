/*
 * Two offer styles: one for Tapjoy and one for W3i.
 */
package com.garritro;

public enum OfferStyle
{
    TAPJOY_OFFER_STYLE,
    W3I_OFFER_STYLE
}
