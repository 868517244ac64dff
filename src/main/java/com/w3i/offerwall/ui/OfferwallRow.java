/*
 * One list row for an offer, with the icon on the left, a title and description block in the
 * middle and a reward box on the right. The constructor's order matters. init first fixes every
 * ScreenDependendSize for the device and picks the reward background names. createViews then
 * builds the children, and the reward box reads rewardRightPadding as it is built. setViewsLayout
 * applies the remaining sizes and paddings last. setOfferData later fills the texts and starts the
 * icon download, and release() drops drawables and children.
 */
package com.w3i.offerwall.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.w3i.offerwall.business.OfferBasic;
import com.w3i.offerwall.custom.views.CustomImageView;
import com.w3i.offerwall.manager.SelectedCurrencyManager;

public class OfferwallRow extends LinearLayout {
    public static final int ID_OFFER_AWARDED = 2001;
    public static final int ID_OFFER_COST = 2002;
    public static final int ID_OFFER_TITLE = 2003;
    public static final int ID_OFFER_DESCRIPTION = 2004;
    public static final int ID_DESCRIPTION_LAYOUT = 2005;
    public static final int ID_OFFER_ICON = 2006;
    public static final int ID_REWARD_BOX = 2007;
    /**
     * Read from ThemeManager once, when the class is initialised; being non-final, they keep that
     * value unless something reassigns them.
     */
    public static int OFFER_TITLE_COLOR = ThemeManager.getInstance().getColor(1002);
    public static int OFFER_DESCRIPTION_COLOR = ThemeManager.getInstance().getColor(1003);
    public static final int BACKGROUND_NORMAL = -1;
    /**
     * Assigned in the static block below, as a translucent colour with alpha 80 of 255.
     */
    public static final int BACKGROUND_FEATURED;
    public static final String PRICE_FREE = "FREE";
    public static final String PRICE_PAID = "PAID";
    public static final boolean COLOR_FEATURED_OFFERS = false;
    /**
     * Text sizes in scaled pixels, read by the reward box when it styles its two texts.
     */
    int CURRENCY_AWARDER_TEXT_SIZE = 20;
    int OFFER_COST_TEXT_SIZE = 12;
    private String REWARD_TOP_BG;
    private String REWARD_TOP_BG_SMALL = "bg_reward_top.png";
    private String REWARD_TOP_BG_NORMAL = "bg_reward_top.png";
    private String REWARD_BOTTOM_BG;
    private String REWARD_BOTTOM_BG_SMALL = "bg_reward_bottom.png";
    private String REWARD_BOTTOM_BG_NORMAL = "bg_reward_bottom.png";
    /**
     * Package-visible because the reward box reads it. Like the other sizes, it must pass through
     * setScreensizes in init before .size is read.
     */
    ScreenDependendSize rewardRightPadding = new ScreenDependendSize(10, 10, 10, 10);
    private ScreenDependendSize rewardBottomHeight = new ScreenDependendSize(40, 45, 40, 30);
    private ScreenDependendSize rowPaddingHorizontal = new ScreenDependendSize(5, 10, 10, 10);
    private ScreenDependendSize rowPaddingVertical = new ScreenDependendSize(10, 10, 10, 10);
    private ScreenDependendSize iconSize = new ScreenDependendSize(50, 80, 80, 80);
    private ScreenDependendSize rewardBoxWidth = new ScreenDependendSize(90, 120, 120, 120);
    private ScreenDependendSize rewardBoxHeight = new ScreenDependendSize(60, 70, 80, 80);
    private OfferBasic offer;
    private OfferwallRow$RewardLayout rewardBox;
    private OfferwallRow$OfferDescriptionLayout offerDesctiptionLayout;
    private CustomImageView icon;

    public OfferwallRow(Context context, DeviceScreenSize deviceScreenSize) {
        super(context);
        this.init(deviceScreenSize);
        this.createViews(context);
        this.setViewsLayout();
    }

    /**
     * Looks up the amount at the globally selected currency index. It returns "" when the offer
     * has no publisher currencies, and the reward then shows just "+".
     */
    private String getCurrency(OfferBasic offerBasic) {
        int selectedCurrencyIndex = SelectedCurrencyManager.getInstance().getSelectedCurrencyIndex();
        return offerBasic.getPublisherCurrencies().size()>0?offerBasic.getPublisherCurrencies().get(selectedCurrencyIndex).getAmount():"";
    }

    private void init(DeviceScreenSize deviceScreenSize) {
        ScreenDependendSize.setScreensizes(deviceScreenSize, new ScreenDependendSize[]{this.rowPaddingHorizontal, this.rowPaddingVertical, this.iconSize, this.rewardBottomHeight, this.rewardBoxWidth, this.rewardBoxHeight, this.rewardRightPadding});
        // SMALL screens take the _SMALL background names, and the three larger sizes take the
        // _NORMAL ones.
        switch(deviceScreenSize.getScreenSize()) {
            case SMALL:
                this.REWARD_TOP_BG = this.REWARD_TOP_BG_SMALL;
                this.REWARD_BOTTOM_BG = this.REWARD_BOTTOM_BG_SMALL;
                break;
            case NORMAL:
            case LARGE:
            case EXTRA_LARGE:
                this.REWARD_TOP_BG = this.REWARD_TOP_BG_NORMAL;
                this.REWARD_BOTTOM_BG = this.REWARD_BOTTOM_BG_NORMAL;
        }

    }

    private void setViewsLayout() {
        // With weight sum 1 and only the description layout weighted, the description takes
        // whatever width the fixed-size icon and reward box leave. For example, a 480 px row with
        // an 80 px icon and a 120 px box gives it 280 px.
        this.setWeightSum(1.0F);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(this.rewardBoxWidth.size, this.rewardBoxHeight.size);
        this.rewardBox.setLayoutParams(params);
        // The icon and reward box are padded only on their outer side and by 5 px vertically, so
        // the description's own padding sets the inner gaps.
        this.rewardBox.setPadding(0, 5, this.rowPaddingHorizontal.size, 5);
        android.widget.LinearLayout.LayoutParams icon_params = new android.widget.LinearLayout.LayoutParams(this.iconSize.size, this.iconSize.size);
        this.icon.setLayoutParams(icon_params);
        this.icon.setPadding(this.rowPaddingHorizontal.size, 5, 0, 5);
        android.widget.LinearLayout.LayoutParams descr_layout_params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        this.offerDesctiptionLayout.setLayoutParams(descr_layout_params);
        this.offerDesctiptionLayout.setPadding(this.rowPaddingHorizontal.size, this.rowPaddingVertical.size, this.rowPaddingHorizontal.size, this.rowPaddingVertical.size);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    private void createViews(Context context) {
        this.rewardBox = new OfferwallRow$RewardLayout(this, context);
        this.icon = new CustomImageView(context);
        this.offerDesctiptionLayout = new OfferwallRow$OfferDescriptionLayout(this, context);
        this.rewardBox.setId(ID_REWARD_BOX);
        this.icon.setId(ID_OFFER_ICON);
        this.offerDesctiptionLayout.setId(ID_DESCRIPTION_LAYOUT);
        // A LinearLayout is horizontal by default, so these sit left to right: icon, description,
        // reward box.
        this.addView(this.icon);
        this.addView(this.offerDesctiptionLayout);
        this.addView(this.rewardBox);
    }

    public OfferBasic getOffer() {
        return this.offer;
    }

    public ImageView getmParsedimage() {
        return this.icon;
    }

    /**
     * Unlinks background drawables and removes every child. icon and the reward texts become null,
     * so setOfferData and setAppIconImageView must not be called afterwards.
     */
    public void release() {
        if(this.rewardBox != null) {
            if(this.rewardBox.amountText != null) {
                this.rewardBox.amountText.setBackgroundDrawable(null);
                this.rewardBox.amountText = null;
            }

            if(this.rewardBox.priceText != null) {
                this.rewardBox.priceText.setBackgroundDrawable(null);
                this.rewardBox.priceText = null;
            }

            this.rewardBox.removeAllViews();
        }

        if(this.offerDesctiptionLayout != null) {
            this.offerDesctiptionLayout.release();
        }

        if(this.icon != null) {
            this.icon.release();
            this.icon = null;
        }

        this.setBackgroundDrawable(null);
        this.removeAllViews();
    }

    static {
        BACKGROUND_FEATURED = Color.argb(80, 0, 162, 232);
    }

    public void setAppIconImageView(Drawable d) {
        this.icon.setBackgroundDrawable(d);
    }

    public void setOfferData(OfferBasic offerData) {
        this.offer = offerData;
        this.offerDesctiptionLayout.descriptionText.setText(offerData.getShortConversionActionMessage());
        // The purchase price must be a number string. For example, "0" or "0.00" parses to 0.0 and
        // shows FREE, while "0.99" shows PAID. A non-numeric price throws NumberFormatException
        // after the description is already set.
        double offerCost = Double.parseDouble(offerData.getPurchasePrice());
        CharSequence priceTextToSet;
        if(offerCost == 0.0D) {
            priceTextToSet = PRICE_FREE;
            this.rewardBox.priceText.setText(priceTextToSet);
        } else {
            this.rewardBox.priceText.setText(PRICE_PAID);
        }

        // Shown as "+" followed by the currency amount, so an amount of "50" gives "+50".
        CharSequence rewardTextToSet = "+" + this.getCurrency(offerData);
        this.rewardBox.amountText.setText(rewardTextToSet);
        String offerTitleToSet = offerData.getDisplayName();
        this.offerDesctiptionLayout.titleText.setText(offerTitleToSet);
        // CustomImageView fetches the icon from the offer's small icon URL, whereas
        // setAppIconImageView sets a background drawable instead.
        this.icon.setImageFromInternet(offerData.getSmallIconUrl());
    }
}
