/*
 * Hosts the game's full-screen layout and forwards lifecycle events, back presses, focus gains and
 * activity results to the BaseApplication singleton. It also sizes incoming banner ads to fit that
 * layout. Offer-wall, featured-ad and currency requests go to Tapjoy or W3i according to
 * mOfferStyle, which defaults to Tapjoy. Work on views is wrapped in small runnables passed to
 * runOnUiThread, so callers need not be on the UI thread. SetGLView must run before banner sizing
 * or onDestroy, since both read fullScreenLayout.
 */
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

public class BaseActivity extends Activity
{
  protected static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
  protected static final int DIALOG_CANNOT_CONNECT_ID = 1;
  /**
   * Set to the most recently created instance in onCreate; nothing in this class clears it.
   */
  protected static BaseActivity globalActivity = null;
  RelativeLayout fullScreenLayout;
  private AppGLSurfaceView mGLView;
  /**
   * Holds the last ad view given to ShowDisplayAdResponse; show and hide requests do nothing while
   * it is null.
   */
  View bannerAdView = null;
  boolean showingBanner = false;
  W3iPublisher w3iInstance = null;
  OfferStyle mOfferStyle = OfferStyle.TAPJOY_OFFER_STYLE;

  public void HideBannerInternal()
  {
    if (this.bannerAdView != null)
      runOnUiThread(new HideBannerRunnable(this));
  }

  /**
   * Sends the whole task to the background rather than finishing the activity.
   */
  public void OnCloseApplication()
  {
    moveTaskToBack(true);
  }

  /**
   * Tapjoy style asks the Tapjoy instance for the point balance. W3i style redeems through the
   * publisher made by initW3i and does nothing if there is none. Exceptions from either path are
   * logged, not rethrown.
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
        this.w3iInstance.redeemCurrency(this, new RedeemCurrencyCallback(this));
      }
      return;
    }
    catch (Exception localException)
    {
      Log.e("w3i", localException.toString());
    }
  }

  /**
   * The layout fills the window in both directions and becomes the activity's content view.
   */
  public void SetGLView(RelativeLayout layout)
  {
    this.fullScreenLayout = layout;
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    setContentView(this.fullScreenLayout, localLayoutParams);
  }

  public void SetOfferStyle(OfferStyle offerStyle)
  {
    this.mOfferStyle = offerStyle;
  }

  public void ShowBannerInternal()
  {
    if (this.bannerAdView != null)
      runOnUiThread(new ShowBannerRunnable(this));
  }

  /**
   * A call is dropped while a banner is already showing or the activity is finishing. Both
   * branches take the size from the ad view's current layout params, so the view must already
   * carry them, and they use the layout's measured width as the limit.
   */
  public void ShowDisplayAdResponse(View adView)
  {
    if ((this.showingBanner) || (isFinishing()))
      return;
    // Landscape first scales the ad to 90 percent and cuts an oversized ad to 88 percent of the
    // layout width. Portrait compares the ad's own size and fits it to the full width. Both keep
    // the aspect ratio and place the ad at the bottom centre.
    if (BaseApplication.getInstance().getOrientation() == BaseApplication.kLandscapeOrientation)
    {
      // landscape: banner shrunk to 90 percent
      this.bannerAdView = adView;
      // Example: a 320x50 banner becomes 288x45. With layoutWidth = 240, 288 > 240, so it is resized
      // to 211x33, which keeps the aspect ratio at 88% of the layout width.
      int width = (int)(0.9D * this.bannerAdView.getLayoutParams().width);
      int height = (int)(0.9D * this.bannerAdView.getLayoutParams().height);
      int layoutWidth = this.fullScreenLayout.getMeasuredWidth();
      RelativeLayout.LayoutParams localLayoutParams;
      if (width > layoutWidth)
        localLayoutParams = new RelativeLayout.LayoutParams((int)(0.88D * layoutWidth), (int)(0.88D * layoutWidth * height / width));
      else
        localLayoutParams = new RelativeLayout.LayoutParams(width, height);
      localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.bannerAdView.setLayoutParams(localLayoutParams);
    }
    else
    {
      this.bannerAdView = adView;
      int width = this.bannerAdView.getLayoutParams().width;
      int height = this.bannerAdView.getLayoutParams().height;
      int layoutWidth = this.fullScreenLayout.getMeasuredWidth();
      RelativeLayout.LayoutParams localLayoutParams;
      // Example: a 480x75 banner with layoutWidth = 320 becomes 320x50. The integer division
      // truncates the height.
      if (width > layoutWidth)
        localLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, height * layoutWidth / width);
      else
        localLayoutParams = new RelativeLayout.LayoutParams(width, height);
      localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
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

  protected void ShowMissingNetworkAlert()
  {
    if (!isFinishing())
      runOnUiThread(new MissingNetworkAlertRunnable(this));
  }

  /**
   * Tapjoy offers open directly on the calling thread, while the W3i offer wall is posted to the
   * UI thread.
   */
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

  /**
   * As with ShowMissingNetworkAlert, nothing is posted once the activity is finishing.
   */
  public void ShowSystemAlert(String message)
  {
    if (!isFinishing())
      runOnUiThread(new SystemAlertRunnable(this, message));
  }

  /**
   * One runnable gets both action values; tapjoyActionComplete and w3iActionComplete below each
   * post a runnable for a single network.
   */
  public void actionComplete(String tapjoyAction, int w3iAction)
  {
    runOnUiThread(new ActionCompleteRunnable(this, tapjoyAction, this, w3iAction));
  }

  public void getDisplayAdResponseFailed(String error)
  {
  }

  /**
   * Builds the W3i inputs, creates the publisher and starts its session, then reports the app run.
   * Any exception is only logged. If the publisher constructor threw, w3iInstance stays null and
   * later W3i requests skip it. onDestroy ends this session.
   */
  public void initW3i(int appId, String publisherUserId, String applicationName, String packageName)
  {
    try
    {
      ApplicationInputs localApplicationInputs = new ApplicationInputs();
      localApplicationInputs.setAppId(appId);
      localApplicationInputs.setPublisherUserId(publisherUserId);
      localApplicationInputs.setApplicationName(applicationName);
      localApplicationInputs.setPackageName(packageName);
      this.w3iInstance = new W3iPublisher(this, localApplicationInputs);
      this.w3iInstance.createSession();
      new W3iConnect(this, false).appWasRun(appId);
      return;
    }
    catch (Exception localException)
    {
      Log.e("initW3i", "initW3i");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.d("BaseActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    // The application sees the result first; only a result it reports as unhandled reaches the
    // default Activity handling.
    if (!BaseApplication.getInstance().handleActivityResult(requestCode, resultCode, data))
    {
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }
    Log.d("BaseActivity", "onActivityResult handled by IABUtil.");
  }

  @Override
  public void onBackPressed()
  {
    // The superclass is not called, so a back press does not finish the activity by itself; the
    // application decides what happens.
    BaseApplication.getInstance().onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The static reference and the application callback come after super.onCreate, so the
    // application receives an already created activity.
    globalActivity = this;
    BaseApplication.getInstance().onBaseActivityCreated(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // A view can have only one parent, so the layout is removed from its current parent here.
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
    // The numbers are Google Play services result codes, each named in its log. Code 9 leaves the
    // switch and reaches the log below it, and any other code logs an error.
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
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Only gaining focus is reported; losing focus just calls the superclass.
    if (hasFocus)
      BaseApplication.getInstance().onFocusReceived();
  }

  public void tapjoyActionComplete(String action)
  {
    runOnUiThread(new TapjoyActionCompleteRunnable(this, action));
  }

  public void w3iActionComplete(int action)
  {
    runOnUiThread(new W3iActionCompleteRunnable(this, this, action));
  }
}
