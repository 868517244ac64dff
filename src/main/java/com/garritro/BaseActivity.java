package com.garritro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tapjoy.TapjoyConnect;
import com.w3i.advertiser.W3iConnect;
import com.w3i.offerwall.ApplicationInputs;
import com.w3i.offerwall.W3iPublisher;

/**
 * Hosts the content layout and forwards lifecycle events to BaseApplication. Offers go to Tapjoy
 * or W3i depending on mOfferStyle, which starts as Tapjoy.
 */
public class BaseActivity extends Activity
{
  protected static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
  protected static final int DIALOG_CANNOT_CONNECT_ID = 1;
  /**
   * Set in onCreate to the most recently created instance and never cleared here.
   */
  protected static BaseActivity globalActivity = null;
  RelativeLayout fullScreenLayout;
  private AppGLSurfaceView mGLView;
  View bannerAdView = null;
  boolean showingBanner = false;
  W3iPublisher w3iInstance = null;
  OfferStyle mOfferStyle = OfferStyle.TAPJOY_OFFER_STYLE;

  public void HideBannerInternal()
  {
    if (this.bannerAdView != null)
      runOnUiThread(new HideBannerRunnable(this));
  }

  public void OnCloseApplication()
  {
    moveTaskToBack(true);
  }

  /**
   * The Tapjoy path does nothing without a Tapjoy instance. The W3i path runs only after initW3i
   * has set w3iInstance. Any exception is logged and swallowed.
   */
  public void RedeemOfferCurrency()
  {
    try
    {
      if (this.mOfferStyle == OfferStyle.TAPJOY_OFFER_STYLE)
      {
        if (TapjoyConnect.getTapjoyConnectInstance() != null)
          TapjoyConnect.getTapjoyConnectInstance().getTapPoints(BaseApplication.getInstance());
      }
      else if ((this.mOfferStyle == OfferStyle.W3I_OFFER_STYLE) && (this.w3iInstance != null))
      {
        RedeemCurrencyCallback localRedeemCurrencyCallback = new RedeemCurrencyCallback(this);
        this.w3iInstance.redeemCurrency(this, localRedeemCurrencyCallback);
      }
      return;
    }
    catch (Exception localException)
    {
      Log.e("w3i", localException.toString());
    }
  }

  public void SetGLView(RelativeLayout paramRelativeLayout)
  {
    this.fullScreenLayout = paramRelativeLayout;
    // -1 is MATCH_PARENT, so the layout fills the window both ways.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    setContentView(this.fullScreenLayout, localLayoutParams);
  }

  public void SetOfferStyle(OfferStyle paramOfferStyle)
  {
    this.mOfferStyle = paramOfferStyle;
  }

  public void ShowBannerInternal()
  {
    if (this.bannerAdView != null)
      runOnUiThread(new ShowBannerRunnable(this));
  }

  /**
   * Ignored while a banner is showing or the activity is finishing. The new view replaces
   * bannerAdView before its size is checked.
   */
  public void ShowDisplayAdResponse(View paramView)
  {
    if ((this.showingBanner) || (isFinishing()))
      return;
    if (BaseApplication.getInstance().getOrientation() == 1)
    {
      // portrait: banner shrunk to 90 percent
      this.bannerAdView = paramView;
      // Example: a 320x50 banner becomes 288x45. With m = 240, 288 > 240, so it is resized to
      // 211x33, which keeps the aspect ratio at 88% of the layout width.
      int i = (int)(0.9D * this.bannerAdView.getLayoutParams().width);
      int j = (int)(0.9D * this.bannerAdView.getLayoutParams().height);
      // The measured width is 0 until layout has run, so any positive banner width then scales to
      // 0.
      int m = this.fullScreenLayout.getMeasuredWidth();
      RelativeLayout.LayoutParams localLayoutParams;
      if (i > m)
        localLayoutParams = new RelativeLayout.LayoutParams((int)(0.88D * m), (int)(0.88D * m * j / i));
      else
        localLayoutParams = new RelativeLayout.LayoutParams(i, j);
      // 12 is ALIGN_PARENT_BOTTOM and 13 is CENTER_IN_PARENT.
      localLayoutParams.addRule(12);
      localLayoutParams.addRule(13);
      this.bannerAdView.setLayoutParams(localLayoutParams);
    }
    else
    {
      this.bannerAdView = paramView;
      int i = this.bannerAdView.getLayoutParams().width;
      int j = this.bannerAdView.getLayoutParams().height;
      int k = this.fullScreenLayout.getMeasuredWidth();
      RelativeLayout.LayoutParams localLayoutParams;
      // Example: a 480x75 banner with k = 320 becomes 320x50. The integer division truncates the
      // height.
      if (i > k)
        localLayoutParams = new RelativeLayout.LayoutParams(k, j * k / i);
      else
        localLayoutParams = new RelativeLayout.LayoutParams(i, j);
      localLayoutParams.addRule(12);
      localLayoutParams.addRule(13);
      this.bannerAdView.setLayoutParams(localLayoutParams);
    }
  }

  public void ShowFacebookLogin()
  {
  }

  public void ShowFeaturedAd()
  {
    if (this.mOfferStyle == OfferStyle.TAPJOY_OFFER_STYLE)
    {
      if (TapjoyConnect.getTapjoyConnectInstance() != null);
    }
    else if (this.mOfferStyle == OfferStyle.W3I_OFFER_STYLE)
      runOnUiThread(new ShowFeaturedAdRunnable(this, this));
  }

  /**
   * Skipped once finishing, so no dialog is posted to a dying activity.
   */
  protected void ShowMissingNetworkAlert()
  {
    if (!isFinishing())
      runOnUiThread(new MissingNetworkAlertRunnable(this));
  }

  public void ShowOffersMenu()
  {
    if (this.mOfferStyle == OfferStyle.TAPJOY_OFFER_STYLE)
    {
      if (TapjoyConnect.getTapjoyConnectInstance() != null)
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    else if (this.mOfferStyle == OfferStyle.W3I_OFFER_STYLE)
      runOnUiThread(new ShowOffersMenuRunnable(this));
  }

  public void ShowSystemAlert(String paramString)
  {
    if (!isFinishing())
      runOnUiThread(new SystemAlertRunnable(this, paramString));
  }

  /**
   * Posted to the UI thread so callers need not run on it.
   */
  public void actionComplete(String paramString, int paramInt)
  {
    runOnUiThread(new ActionCompleteRunnable(this, paramString, this, paramInt));
  }

  public void getDisplayAdResponseFailed(String paramString)
  {
  }

  /**
   * If the W3iPublisher constructor throws, w3iInstance keeps its old value. If createSession or
   * appWasRun throws, the new instance stays set. Either way the failure is only logged.
   */
  public void initW3i(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    try
    {
      ApplicationInputs localApplicationInputs = new ApplicationInputs();
      localApplicationInputs.setAppId(paramInt);
      localApplicationInputs.setPublisherUserId(paramString1);
      localApplicationInputs.setApplicationName(paramString2);
      localApplicationInputs.setPackageName(paramString3);
      this.w3iInstance = new W3iPublisher(this, localApplicationInputs);
      this.w3iInstance.createSession();
      new W3iConnect(this, false).appWasRun(paramInt);
      return;
    }
    catch (Exception localException)
    {
      Log.e("initW3i", "initW3i");
    }
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Log.d("BaseActivity", "onActivityResult(" + paramInt1 + "," + paramInt2 + "," + paramIntent);
    // BaseApplication gets the result first. The default handling runs only when it returns false.
    if (!BaseApplication.getInstance().handleActivityResult(paramInt1, paramInt2, paramIntent))
    {
      super.onActivityResult(paramInt1, paramInt2, paramIntent);
      return;
    }
    Log.d("BaseActivity", "onActivityResult handled by IABUtil.");
  }

  @Override
  public void onBackPressed()
  {
    // super is not called, so back never finishes the activity by itself; BaseApplication decides.
    BaseApplication.getInstance().onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    globalActivity = this;
    BaseApplication.getInstance().onBaseActivityCreated(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // fullScreenLayout must have been set through SetGLView before this runs. It is detached here
    // so it no longer has a parent.
    ViewGroup localViewGroup = (ViewGroup)this.fullScreenLayout.getParent();
    if (localViewGroup != null)
      localViewGroup.removeView(this.fullScreenLayout);
    if (this.w3iInstance != null)
      this.w3iInstance.endSession();
    BaseApplication.getInstance().onQuit();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    BaseApplication.getInstance().onPause();
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    BaseApplication.getInstance().onRestart();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    BaseApplication.getInstance().onResume();
    // Codes follow ConnectionResult: 0 SUCCESS, 1 SERVICE_MISSING, 2
    // SERVICE_VERSION_UPDATE_REQUIRED, 3 SERVICE_DISABLED, 9 SERVICE_INVALID. Results are only
    // logged and never acted on.
    switch (com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this))
    {
    default:
      Log.e("examplestudio", "Unexpected result from Google Play services availability check");
      return;
    case 0:
      Log.d("examplestudio", "Google Play services availability check returns SUCCESS");
      return;
    case 1:
      Log.d("examplestudio", "Google Play services availability check returns SERVICE_MISSING");
      return;
    case 2:
      Log.d("examplestudio", "Google Play services availability check returns SERVICE_VERSION_UPDATE_REQUIRED");
      return;
    case 3:
      Log.d("examplestudio", "Google Play services availability check returns SERVICE_DISABLED");
      return;
    // Code 9 leaves the switch and reaches the last log call; every other code returns earlier.
    case 9:
    }
    Log.d("examplestudio", "Google Play services availability check returns SERVICE_INVALID");
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    // Only gaining focus is forwarded. Losing focus is ignored.
    if (paramBoolean)
      BaseApplication.getInstance().onFocusReceived();
  }

  public void tapjoyActionComplete(String paramString)
  {
    runOnUiThread(new TapjoyActionCompleteRunnable(this, paramString));
  }

  public void w3iActionComplete(int paramInt)
  {
    runOnUiThread(new W3iActionCompleteRunnable(this, this, paramInt));
  }
}
