/*
 * Serves as the process-wide bridge between a native game engine and Android: it holds the GL
 * view, sound system, preferences, notifications, billing, analytics and ad hooks, and forwards
 * results to native methods. onCreate registers the singleton and runs InitApp, which builds the
 * device ID, the GL view and the sound system. Each new activity is then passed to
 * onBaseActivityCreated, which attaches the GL view, creates billing once and either runs native
 * setup or reports a recreation. Most UI work is posted to that activity's UI thread, so it needs
 * mBaseActivity to be set first. Calls made before that are either skipped by null checks or fail
 * and get logged.
 */
package com.garritro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseObject;
import com.garritro.billing.BillingHelper;
import com.garritro.billing.ConsumeFinishedListener;
import com.garritro.billing.GotInventoryListener;
import com.garritro.billing.PurchaseFinishedListener;
import com.garritro.billing.QuerySkusFinishedListener;
import com.garritro.billing.SkuDetails;
import com.garritro.billing.Purchase;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Implements the Tapjoy notifier interfaces itself, so it can be passed directly as the listener
 * for display ads and point updates.
 */
public class BaseApplication extends Application implements TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyNotifier
{
	/** Acceptable orientations. */
	public static final int kLandscapeOrientation = 1;
	/**
	 * getOrientation returns one of these, and mOrientation starts at landscape.
	 */
	public static final int kPortraitOrientation = 2;

	/** Request code for billing related work. */
	static int requestCode = 10000;
	/**
	 * Created only once per process, the first time an activity is attached, and kept across
	 * activity recreations.
	 */
	BillingHelper mBillingHelper = null;

	PurchaseFinishedListener mPurchaseFinishedListener = null;
	ConsumeFinishedListener mConsumeFinishedListener = null;
	GotInventoryListener mGotInventoryListener = null;
	QuerySkusFinishedListener mQuerySkusFinishedListener = null;

	/**
	 * Maps product IDs to their store details, so GetIAPDisplayPrice can look up prices without a
	 * store round trip.
	 */
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	List<Purchase> mPurchases = new ArrayList<Purchase>();
	
	/** Decodes the gzip compressed, base64 encoded billing public key. */
	private String GetBillingPublicKey() {

		// The text returned by GetPublicKey is Base64 of gzip data, so it is decoded and then
		// decompressed.
		String b64 = GetPublicKey();

		String page = "";
		// If an IOException is thrown before the decoded text is assigned, page stays empty and
		// the billing helper is handed an empty key.
		try {
			byte[] datas = Base64.decode(b64, Base64.NO_WRAP);
			GZIPInputStream in = new GZIPInputStream(
                    new ByteArrayInputStream(datas, 0, datas.length));
			int n;
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			// Copies the decompressed stream one byte at a time until read returns -1 at the end
			// of the gzip data.
			while ((n = in.read()) != -1) {
				o.write(n);
			}
			in.close();
			o.close();

			page = new String(o.toByteArray(), "UTF-8");
			// Line breaks are stripped so the key comes out as one continuous Base64 line,
			// whatever wrapping the compressed text used.
			page = page.replace("\n", "");
			page = page.replace("\r", "");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return page;
	}

	/** Dialog codes. */
	final public static int DIALOG_CANNOT_CONNECT_ID = 1;
	final public static int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	
	/** Our singleton. */
	private static BaseApplication globalApplication;
	
	AppRater appirater = null;
	private TapjoyManager mTapjoy;
	
	/** Local storage. */
	private SocialInterface mSocialInterface;
	private SoundSystem mSoundSystem = null;
	private AppGLSurfaceView mGLView;
	private GLSurfaceView mLoadingGLView;
	private RelativeLayout fullScreenLayout;
	DisplayMetrics currentDisplayMetrics;

	private ConnectivityCheckTask mCheckConnectivityTask;
	
	/** Tracking variables. */
	protected boolean internetWasChecked;
	protected boolean internetCheckInProgress;
	protected boolean internetReachable;
	protected BaseActivity mBaseActivity;

	/** User and device data. */
	static String TAG = "GarriTroGame";
	
	/**
	 * Fallback values that stay in place if InitApp cannot read telephony data.
	 */
	private String deviceId = "EmptyDeviceId";
	private String androidDeviceId = "Empty";

	public static final String PREFS_NAME = "GarriTroGame_Prefs";
	private static String LOG_TEXT_KEY = "GarriTroGame_Log_Text";
	private static String mMixpanelAPIToken = "";

	/** Flag to know if the app is already setup. */
	static boolean isSetup = false;

	/** Orientation of the app. */
	private int mOrientation = kLandscapeOrientation;
	
	/** Flag for checking if the app is finished initializing and loading. */
	private boolean isFinishedLoading = false;

	/** Flag set once Chartboost has been initialized. */
	private static boolean mChartboostNotified = false;
	
	/**
	 * Texts and progress bar for displaying loading information to
	 * the user.
	 */
	public static TextView mLoadingInfoText = null;
	public static ProgressBar mLoadingProgress = null;

	/** Flag to show the loading screen overlay. */
	public static Boolean mShowLoadingScreenOverlay = true;

	/** Flag to signal if the game needs internet to be played. */
	protected boolean requiresInternet = true;

	/** Flag to signal if the app needs to keep checking if internet is available. */
	private boolean mInternetCheckLoop = false;

	/**
	 * Set in onCreate before InitApp, so it is non-null for the whole life of the process once the
	 * application has been created.
	 */
	public static BaseApplication getInstance() {
		return globalApplication;
	}

	public void InitApp()
	{
		// Set up social interface.
		mSocialInterface = new SocialInterface(this);
		// The GL view is built against the application context, so it outlives activities.
		// onBaseActivityCreated moves it into each new activity.
		mGLView = new AppGLSurfaceView(BaseApplication.this, mSocialInterface);
			
		mCheckConnectivityTask = new ConnectivityCheckTask();
		
		// Create a device ID
		try {

			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			final String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null result into the text "null", so hashCode below
			// can never throw on a missing value.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();

			androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			// The UUID takes the Android ID hash as its high 64 bits. The low 64 bits combine the
			// device hash shifted into the upper half with the SIM serial hash.
			long idHigh = androidId.hashCode();
			long idLow = (long) tmDevice.hashCode() << 32 | tmSerial.hashCode();
			UUID deviceUuid = new UUID(idHigh, idLow);
			deviceId = deviceUuid.toString();
			
			androidDeviceId = tm.getDeviceId();

		} catch (Exception e){
			deviceId = "EmptyDeviceId";
			androidDeviceId = "EmptyAndroidDeviceId";
		}

		// Set sound system.
		mSoundSystem = new SoundSystem();
	}

	public static native void nativeActivityRecreated();
	private native void nativeSetup(String apk, String files, String udid, int screenWidth, int screenHeight);
	private static native void nativeOnBackPressed();

	private static native void nativeCurrencyWasEarned(String currency, String amount);
	private static native void nativeGetUpdatedRMT(String currency, String amount);

	private static native void nativePurchaseContextVerify(String productID, String verifyReceipt, String purchaseData, String contextStr);
	private static native void nativePurchaseContextConsumed(String productID, String contextStr, String json, String sig);
	private static native void nativePurchaseContextFailed(String productID, String contextStr, String json, String sig);
	private static native void nativePurchaseContextCancelled(String productID, String contextStr, String json, String sig);

	private static native void nativePause();
	private static native void nativeResume();
	private static native void nativeStop();

	private static native void nativeKeyboardUpdated(String updatedString);
	private static native void nativeKeyboardDismissed();

	// OS capabilities.
	public Boolean IsBackgroundMusicPlaying()
	{
		return mSoundSystem.isMusicPlaying();
	}

	public void PlayBackgroundMusic(String resource)
	{
		mSoundSystem.playMusic(resource);
	}

	public void PlayBackgroundMusicLoops(String resource)
	{
		mSoundSystem.playLoopingMusic(resource);
	}

	public void StopBackgroundMusic()
	{
		mSoundSystem.stopMusic();
	}

	public void PauseBackgroundMusic()
	{
		mSoundSystem.pauseMusic();
	}

	public void ResumeBackgroundMusic()
	{
		mSoundSystem.resumeMusic();
	}

	public void RewindBackgroundMusic() {
	}

	public void SetBackgroundMusicVolume(String value)
	{
		mSoundSystem.setMusicVolume(value);
	}

	public void PlayEffect(String resource)
	{
		mSoundSystem.playEffectOnce(resource);
	}

	public void PlayEffectWithLoop(String resource)
	{
		mSoundSystem.playEffectLooped(resource);
	}

	public void PlayEffect(String resource, float leftVolume, float rightVolume, float priority, Boolean loop)
	{
		mSoundSystem.playEffect(resource, leftVolume, rightVolume, priority, loop);
	}

	public void SetEffectsVolume(String value)
	{
		mSoundSystem.setEffectVolume(value);
	}

	public void PreloadSounds(String resourcePrefix)
	{
		mSoundSystem.preloadSounds(resourcePrefix);
	}

	public void PreloadBackgroundMusic(String resource)
	{
		mSoundSystem.prepareMusic(resource);
	}

	/**
	 * Calls initialize on the sound system for any id.
	 */
	public void StopEffect(int id) {
		mSoundSystem.initialize();
	}

	public void OS_CancelUserNotifications()
	{
		try {
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			android.util.Log.e("Exception", e.getMessage());
		}
	}

	public void OS_ScheduleUserNotification(String text, float delayInSeconds)
	{
		try {

			Calendar calendar = Calendar.getInstance();
			// The float delay is truncated to whole seconds, so 90.7 schedules the alarm 90
			// seconds from now.
			calendar.add(Calendar.SECOND, (int) delayInSeconds);

			Intent intent = new Intent(this, ScheduledNotificationReceiver.class);
			intent.setData(Uri.parse("custom://" + delayInSeconds));
			intent.setFlags(0);
			intent.putExtra("message", text);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
	        // RTC_WAKEUP fires at wall-clock time and wakes the device, and the receiver reads the
	        // text from the "message" extra.
	        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	void OS_SetAppConfig(String key, String value)
	{
		try
		{
			SharedPreferences settings;
			SharedPreferences.Editor editor;
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			editor = settings.edit();

			editor.putString(key, value);

			// commit writes synchronously, so a later OS_GetAppConfig in the same process sees the
			// value.
			editor.commit();
		} 
		catch(Exception e)
		{
			android.util.Log.e("Exception", e.getMessage());
		}
	}

	public String OS_GetAppConfig(String key)
	{
		try {
			SharedPreferences settings;
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Returns an empty string for keys never set, and also when reading the preferences
			// throws.
			return settings.getString(key, "");
		}
		catch(Exception e)
		{
			android.util.Log.e("Exception", e.getMessage());
			return "";
		}
	}

	public void OS_FollowTwitterUser(String userName)
	{
		String url = "https://twitter.com/intent/user?source=webclient&screen_name=" + userName;
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context rather than from an activity.
		viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		viewIntent.setData(Uri.parse(url));
		startActivity(viewIntent);
	}

	public void OS_SetCookieToken(String value)
	{
		try {
			SharedPreferences settings;
			SharedPreferences.Editor editor;
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			editor = settings.edit();
			editor.putString("CookieToken", value);
			editor.commit();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	public String OS_GetCookieToken()
	{
		String result = "";
		try {
			SharedPreferences settings;
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			result = settings.getString("CookieToken", "");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return result;
	}

	public void OS_SetSessionToken(String value)
	{
		// Session tokens share the same preferences file as other config entries, under the key
		// "SessionToken".
		OS_SetAppConfig("SessionToken", value);
	}

	public String OS_GetSessionToken()
	{
		return OS_GetAppConfig("SessionToken");
	}

	public boolean OS_IsLocationRestricted()
	{
		return false;
	}

	public void OS_SystemAlert(String message)
	{
		if(mBaseActivity != null)
		{
			mBaseActivity.ShowSystemAlert(message);
		}
	}

	public void OS_OpenBrowser(String website)
	{
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		viewIntent.setData(Uri.parse(website));
		startActivity(viewIntent);
	}	

	public String OS_GetLocaleCountryCode()
	{
		String result = "";
		try
		{
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The country comes from the SIM, not the device locale, so a device without a SIM may
			// yield an empty result.
			result = tm.getSimCountryIso();
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return result;
		}
	}

	public void OnCloseApplication()
	{
		if (mBaseActivity != null)
		{
			// Closing happens on the UI thread of the current activity. Nothing happens if no
			// activity has been attached yet.
			mBaseActivity.runOnUiThread(new CloseApplicationTask(this));
		}
	}
	
	/** Shows the keyboard on the UI thread. */
	public void ShowKeyboard(String updatedString)
	{
		// If no activity is attached, the resulting NullPointerException is caught and logged, so
		// the request is dropped.
		try {
			mBaseActivity.runOnUiThread(new ShowKeyboardTask(this, updatedString));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void DismissKeyboard()
	{
		try {
			mBaseActivity.runOnUiThread(new DismissKeyboardTask(this));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void OnKeyboardReturn()
	{
		nativeKeyboardReturn();
	}
		
	private static native void nativeKeyboardReturn();

	public void OnKeyboardUpdated(String updatedString)
	{
		nativeKeyboardUpdated(updatedString);
	}

	public void ShowTextInputDialog(String title, String message, String info, String text, int maxLength)
	{
		try {
			mBaseActivity.runOnUiThread(new ShowTextInputDialogTask(this, title, message, text, maxLength, info));
		} catch (Exception e)
		{
			Log.e(TAG, e.getMessage());
		}
	}

	public void ShowPasswordInputDialog(String title, String message, String info)
	{
		try {
			mBaseActivity.runOnUiThread(new ShowPasswordInputDialogTask(this, title, message, info));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	static native void nativeTextInputFinished(String inputString);

	EditText mHiddenKeyboardEditText = null;

	public void CurrencyWasEarned(String currencyName, String earnedAmount) {
		try {
			nativeCurrencyWasEarned(currencyName, earnedAmount);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void HandleReviewReward(String currencyName, int earnedAmount)
	{
		nativeCurrencyWasEarned(currencyName, Integer.toString(earnedAmount));
	}

	public void HandleReviewReward()
	{
		// This overload always grants 2 units of the "RMT" currency.
		nativeCurrencyWasEarned("RMT", Integer.toString(2));
	}

	public void RedeemOfferCurrency()
	{
		mBaseActivity.RedeemOfferCurrency();
	}

	public void SetAppLoadingStatus(String info) {
		// Unlike the keyboard methods, this has no null check or catch, so it needs an attached
		// activity.
		mBaseActivity.runOnUiThread(new SetAppLoadingStatusTask(this, info));
	}
	
	protected void onFocusReceived()
	{
		ResumeBackgroundMusic();
	}
	
	public void SetInternetAvailability(boolean value)
	{
		// Set the internet connection availability in the OpenGL view.
		mGLView.setInternetAvailable(value);
		
		// Losing connectivity stops further loop checks until ResumeInternetCheckLoop runs, and
		// the activity shows its missing-network alert.
		if (value == false)
		{
			// Pause the internet check loop if internet isn't available.
			PauseInternetCheckLoop();
			
			mBaseActivity.ShowMissingNetworkAlert();
		}
	}
	
	public void StartInternetCheckLoop()
	{
		// Games that do not need internet skip both the immediate check and the repeating checker.
		if (requiresInternet)
		{
			// The connectivity task runs immediately only when the loop is flagged as active. The
			// UI-thread checker is posted either way.
			if (mInternetCheckLoop) {
				StartCheckConnectivityTask();
			}
	
			InternetChecker internetChecker = new InternetChecker(BaseApplication.this);
	
			// Keep checking internet connection for updates.
			mBaseActivity.runOnUiThread(new StartInternetCheckTask(this, internetChecker));
		}
	}

	public void PauseInternetCheckLoop()
	{
		mInternetCheckLoop = false;
	}

	public void ResumeInternetCheckLoop()
	{
		mInternetCheckLoop = true;
	}
	
	public void StartCheckConnectivityTask()
	{
		// Always executes the single task instance created in InitApp.
		mCheckConnectivityTask.execute();
	}

	public ArrayList<String> GetApplicationInAppBillingSkus()
	{
		return null;
	}

	public String GetIAPDisplayPrice(String productID)
	{
		if (mSkuMap == null) return "";
		// Returns the store's formatted price string. Unknown product IDs give an empty string.
		if (mSkuMap.containsKey(productID)) return mSkuMap.get(productID).getPrice();
		return "";
	}
	
	public void UpdateIABPurchases()
	{
		mBaseActivity.runOnUiThread(new UpdateIabPurchasesTask(this));
	}

	public void StartDeviceAcceptPurchase(String productID, String purchaseData)
	{
		// Only the product ID is passed on to the task.
		mBaseActivity.runOnUiThread(new AcceptPurchaseTask(this, productID));
	}
	
	public void OnPurchaseCancelled(Purchase purchase)
	{
		nativePurchaseContextCancelled(purchase.getSku(), purchase.getPayload(), purchase.getJson(), purchase.getSignature());
	}
	
	public void OnConsumeSuccess(Purchase purchase) {

	}

	public void OnConsumeFailed(Purchase purchase) {
	}

	public void OnPurchaseFailed(Purchase purchase)
	{
		if (purchase == null)
		{
			// Native code always receives four strings, so placeholders stand in when no purchase
			// object exists.
			nativePurchaseContextFailed("no sku available", "no payload", "no json", "no sig");
		} else {
			nativePurchaseContextFailed(purchase.getSku(), purchase.getPayload(), purchase.getJson(), purchase.getSignature());
		}
	}

	public void OnPurchaseConsumed(Purchase purchase)
	{
		nativePurchaseContextConsumed(purchase.getSku(), purchase.getPayload(), purchase.getJson(), purchase.getSignature());
	}

	public void VerifyPurchase(Purchase purchase)
	{
		nativePurchaseContextVerify(purchase.getSku(), purchase.getPayload(), purchase.getJson(), purchase.getSignature());
		return;
	}

	public boolean handleActivityResult(int activityRequestCode, int resultCode, Intent data)
	{
		// Returns false while no billing helper exists, so the caller can handle the result
		// itself.
		if (mBillingHelper == null) return false;
		return mBillingHelper.handleActivityResult(activityRequestCode, resultCode, data);
	}

	public void SendEventArg(String eventName, String argName) {
		CheckEventName(eventName);
		try {
			// Uses the token saved by initMixpanel. The instance is looked up again on each call
			// rather than cached.
			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			if (mixpanel != null) {
				JSONObject props = new JSONObject();
				// Records the argument name as a property key with an empty value, so only its
				// presence is tracked.
				props.put(argName, "");
				mixpanel.track(eventName, props);
			}
		} catch (Exception e) {
			android.util.Log.e("BaseActivity", "SendEventArg");
		} 
	}

	public void SendEventArgs(String eventName, String argName, String argValue) {
		CheckEventName(eventName);
		try {
			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			if (mixpanel != null) {
				JSONObject props = new JSONObject();
				props.put(argName, argValue);
				mixpanel.track(eventName, props);
			}
		} catch (Exception e) {
			android.util.Log.e("BaseActivity", "SendEventArgs");
		} 
	}

	public void CheckDailyActiveStatus()
	{
		long time = System.currentTimeMillis();
		try {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			// Sends "DAU" on the first run, or when more than 86,400,000 ms (24 hours) have passed
			// since the stored time. For example, with the last send at T, a call at T+23h sends
			// nothing and a call at T+25h sends and stores T+25h.
			if (settings.contains("DailyActiveStatusKey"))
			{
				long lastTime = settings.getLong("DailyActiveStatusKey", time);
				if( time > lastTime + 24*60*60*1000 )
				{
					if (mixpanel != null) {
						mixpanel.track("DAU", null);
					}
		            // The stored time changes only when an event is sent, so each 24-hour window
		            // is measured from the last send, not from the last launch.
		            SharedPreferences.Editor editor = settings.edit();
		            editor.putLong("DailyActiveStatusKey", time);
		            editor.commit();
				}
			}
			else
			{
				if (mixpanel != null) {
					mixpanel.track("DAU", null);
				}
	            SharedPreferences.Editor editor = settings.edit();
	            editor.putLong("DailyActiveStatusKey", time);
	            editor.commit();
			}
		} catch (Exception e) {
			android.util.Log.e("Exception", e.getMessage());
		}
	}
	
	public void CheckEventName(String eventName)
	{
	}

	public void SendEvent(String eventName) {
		try {
			CheckEventName(eventName);
			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			if (mixpanel != null) {
				mixpanel.track(eventName, null);
			}
		} catch (Exception e) {
			android.util.Log.e("BaseActivity", "SendEvent");
		} 
	}

	private void SendHTTPRequest(String url)
	{
		// The request runs on its own thread, so the caller is never blocked on the network.
		HttpRequestThread thread = new HttpRequestThread(this, url);
		thread.start();
	}

	public void NotifyAppLovin(String packageName)
	{
		try {
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = mngr.getDeviceId();
			String device_id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// Builds a conversion request carrying the secure Android ID, the telephony device ID
			// and the given package name. Failures such as a missing permission are caught and
			// printed.
			String req = String.format("https://a.applovin.com/conv?aid=1000&did=%s&adid=%s&pkg=%s", device_id, imei, packageName);
			SendHTTPRequest(req);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void PublishReferrerIfNeeded()
	{
		String appVersion = "undefined";
		try {
			// Keeps "undefined" when the package info cannot be read.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}

		try {
			// Runs only when a non-empty referrer has been stored in the receiver's static field.
			if (ReferrerReceiver.referrer != null && ReferrerReceiver.referrer.length() > 0)
			{
				ParseObject referrerObject = new ParseObject("Referrers");
				referrerObject.put("udid", deviceId);
				referrerObject.put("androidDeviceId", androidDeviceId);
				referrerObject.put("appVersion", appVersion);

				// Read the referrer as a query string to pick up its campaign parameters.
				Uri referrerUri = Uri.parse("http://www.example.com/t?" + ReferrerReceiver.referrer);
				String[] campaignKeys = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content"};
				for (String key : campaignKeys)
				{
					if (referrerUri.getQueryParameter(key) != null)
					{
						referrerObject.put(key, referrerUri.getQueryParameter(key));
					}
				}

				referrerObject.saveInBackground();
				// The referrer is cleared as soon as the background save is started, whatever the
				// save's outcome, so each referrer value is sent at most once per process.
				ReferrerReceiver.referrer = null;
			}
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
	}

	public String getLocalIpAddress() {
    	try {
    		// Returns the first non-loopback IPv4 address of the first interface that has one, or ""
    		// when there is none or the interfaces cannot be listed.
    		for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
    			NetworkInterface intf = en.nextElement();
    			for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
    				InetAddress inetAddress = enumIpAddr.nextElement();
    				if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
    					return inetAddress.getHostAddress();
    				}
    			}
    		}
    	} catch (SocketException ex) {

    	}
    	return "";
	}

	public void ShowOffersMenu()
	{
		if (mBaseActivity != null)
		{
			mBaseActivity.ShowOffersMenu();
		}
	}

	public void ShowFeaturedAd()
	{
		if (mBaseActivity != null)
		{
			mBaseActivity.ShowFeaturedAd();
		}
	}

	public void ShowBannerAd()
	{
		// No null check here, so calling it before an activity is attached throws.
		mBaseActivity.ShowBannerInternal();
	}

	public void HideBannerAd()
	{
		mBaseActivity.HideBannerInternal();
	}
 
	public int getOrientation()
	{
		return mOrientation;
	}
	
	public void ShowFacebookLogin()
	{
		mBaseActivity.ShowFacebookLogin();
	}

	public void ShowFacebookFriendList()
	{
		
	}

	public void ShowEmailContactList()
	{
		
	}

	public void ShowSMSContactList()
	{
		
	}

	public void onBaseActivityCreated(BaseActivity baseActivity)
	{
		try {
	    
			mBaseActivity = baseActivity;
	
			// A view can have only one parent, so the GL view is detached from the previous
			// activity's layout before it is added to a new one.
			ViewGroup parent = (ViewGroup) mGLView.getParent();
	        if (parent != null)
	        {
	    		parent.removeView(mGLView);
	        }
			
	        fullScreenLayout = new RelativeLayout(BaseApplication.this);
	        fullScreenLayout.addView(mGLView);
	        mGLView.onResume();
	        // The GL view is resumed before the layout is handed to the activity.
	        mBaseActivity.SetGLView(fullScreenLayout);
	        
			// Create the helper, passing it our context and the public key to verify signatures with
	        if (mBillingHelper == null)
	        {
	        	// The billing helper is given the decoded key, and its setup listener and result
	        	// listeners are created together only on the first activity. Later activities
	        	// reuse them.
	        	mBillingHelper = new BillingHelper(this, GetBillingPublicKey());
				mBillingHelper.initialize();
				mBillingHelper.startSetup(new BillingSetupListener(BaseApplication.this));
			
				// Set Billing inventory and handler objects.
				mQuerySkusFinishedListener = new QuerySkusListener(BaseApplication.this);
				mConsumeFinishedListener = new ConsumeListener(BaseApplication.this);
				mGotInventoryListener = new GotInventoryHandler(BaseApplication.this);
				mPurchaseFinishedListener = new PurchaseFailureListener(BaseApplication.this);
	        }
			
	        // isSetup is static, so native setup runs once per process. Later activities only
	        // resize the GL view to the saved metrics and tell native code the activity was
	        // recreated.
	        if (isSetup)
	        {		
	    		if (mGLView != null && currentDisplayMetrics != null) {
	    			mGLView.getLayoutParams().width = currentDisplayMetrics.widthPixels;
	    			mGLView.getLayoutParams().height = currentDisplayMetrics.heightPixels;
	    		}
	    		nativeActivityRecreated();
	        }
	        else
	        {
		        String apkFilePath = getApplicationInfo().sourceDir;
		        String filesPath = getFilesDir().getAbsolutePath();
				// The display metrics must be read before initLoadingScreenOverlay, which sizes
				// and positions its views from them.
				currentDisplayMetrics = new DisplayMetrics();
				mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(currentDisplayMetrics);
		        nativeSetup(apkFilePath, filesPath, deviceId, currentDisplayMetrics.widthPixels, currentDisplayMetrics.heightPixels);
		        isSetup = true;
		        
				initLoadingScreenOverlay();
				
				// Add an EditText which is used for capturing keyboard input:
				mHiddenKeyboardEditText = new EditText(this);
				mHiddenKeyboardEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
				mHiddenKeyboardEditText.addTextChangedListener(new KeyboardTextWatcher(this));    
				mHiddenKeyboardEditText.setOnEditorActionListener(new KeyboardEditorActionListener(this));    
	        }

			// A new rater is made for each activity, because it is built with that activity.
			appirater = new AppRater(mBaseActivity);
	        onSetupExtra(mBaseActivity);
	        
	        if (requiresInternet)
	        {
				StartInternetCheckLoop();
	        }
			else
			{
				// Games that do not need internet are marked online right away, without any check.
				SetInternetAvailability(true);
			}
		} catch (Exception e) {
			Log.e(TAG, "BaseApplication.onBaseActivityCreated() failed: " + e.toString());
		}
	}

	@Override
	public void getDisplayAdResponse(View adView) {
	    mBaseActivity.ShowDisplayAdResponse(adView);
	}

	public void getFeaturedAppResponseFailed(String error) {
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {
	}

	protected void onPause() {
		// Pending analytics events are flushed before the app goes to the background.
		com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = null;
		mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
		if (mixpanel != null) {
			mixpanel.flush();
		}
		
		PauseInternetCheckLoop();
		PauseBackgroundMusic();
		
		// The GL view pauses before native code is told to pause.
		mGLView.onPause();
		nativePause();
	}

	protected void onResume() {
		mGLView.onResume();
		ResumeInternetCheckLoop();
		nativeResume();
		// UpdateRMTFromServer is empty here, so this call only has an effect when a subclass
		// overrides it.
		UpdateRMTFromServer(this);
		CheckDailyActiveStatus();
		DismissKeyboard();
		
		// Tapjoy, referrer publishing and purchase refresh wait until the game has reported it
		// finished loading. onFinishedLoading refreshes purchases once on its own for the first
		// launch.
		if (isFinishedLoading) {
			
			if (mTapjoy != null)
			{
				mTapjoy.onResume();
			}
			
			PublishReferrerIfNeeded();
			
	    	UpdateIABPurchases();
		}
	}
	
	public void StartDevicePurchaseFlow(String productID, String purchaseData) {
		// Each flow gets a new static request code, so the first purchase uses 10001 and the next
		// uses 10002.
		requestCode = requestCode + 1;
		mBaseActivity.runOnUiThread(new StartPurchaseTask(this, productID, requestCode, purchaseData));
	}
	
	protected void onQuit() {
    	try {
			PauseInternetCheckLoop();
			PauseBackgroundMusic();

			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = null;
			mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			if (mixpanel != null) {
				mixpanel.flush();
			}
		} catch (Exception e) {
			android.util.Log.e("BaseActivity", "onDestroy");
		} 
	}

	protected void onRestart() {
		this.mGLView.onResume();
	}
	
    public void UpdateRMTFromServer(TapjoyNotifier notifier)
    {
    }

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		// Only positive totals are logged, and the callback changes no state.
		if (pointTotal > 0)
		{
			System.out.println("getUpdatePoints: " + currencyName + ", " + pointTotal);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error)
	{
	}

	@Override
	public void earnedTapPoints(int amount)
	{
		// Hand the earned points to the game, then spend them on Tapjoy.
		if (amount > 0)
		{
			System.out.println("earnedTapPoints: " + amount);
			// The earned amount is sent to the game as "RMT", and the same amount is then spent
			// through Tapjoy so those points are deducted from the Tapjoy balance.
			nativeGetUpdatedRMT("RMT", Integer.toString(amount));
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, new SpendPointsListener());
		}
	}

	public static native void nativeOnSystemAlertDismissed();
	
	public void initCrittercism(String appId)
	{
		try {
			com.crittercism.app.Crittercism.initialize(this.getApplicationContext(), appId);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void initChartboost(BaseActivity activity, String appId, String signature)
	{
		try {
			// The static flag limits setup to once per process. It is set only after all three
			// calls return without throwing, so a failed attempt can be retried.
			if (mChartboostNotified == true) return;
			// Configure Chartboost
			com.chartboost.sdk.m chartboost = com.chartboost.sdk.m.a(activity);
			chartboost.a(appId);
			chartboost.b(signature);
			chartboost.d();
			
			mChartboostNotified = true;
		} catch (Exception e) {
			Log.e(TAG, "initChartboost");
		}
	}

	public void initParse(BaseActivity activity, String appId, String appKey)
	{
		try {
			Parse.initialize(activity, appId, appKey);
		} catch (Exception e) {
			Log.e("BaseActivity", "initParse");
		}
	}
	
	public void initMixpanel(String token)
	{
		try {
			// The token is stored statically for the later event methods. The user is identified
			// with the UUID built in InitApp.
			mMixpanelAPIToken = token;
			com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(this.getApplicationContext(), mMixpanelAPIToken);
			mixpanel.identify(deviceId);
		} catch (Exception e) {
			Log.e(TAG, "initMixpanel");
		}
	}

	public void initTapjoy(String appKey, String secretKey)
	{
		try {
			mTapjoy = new TapjoyManager(this, appKey, secretKey);
		} catch (Exception e) {
			android.util.Log.e("BaseActivity", "initTapjoy");
		} 
	}
	
	public void initTapjoyDisplayAds()
	{
		try {
			
			// Request a Tapjoy display ad right away.
			TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this);
			
		} catch (Exception e) {
			Log.e(TAG, "initTapjoy");
		} 
	}
	
	public void onBackPressed() {
		nativeOnBackPressed();
	}
	
	public void onSetupExtra(BaseActivity activity)
	{
		
	}

	public void ShowMissingNetworkAlert()
	{
		mBaseActivity.ShowMissingNetworkAlert();
	}

	protected void onFinishedLoading()
	{
		// The flag makes this run once. Later calls, including those from AppFinishedLoading, do
		// nothing.
		if(!isFinishedLoading)
		{
			isFinishedLoading = true;

			// Posts to mBaseActivity without a null check, unlike the task posted just below.
			UpdateIABPurchases();
			
			if(mBaseActivity != null)
			{
				mBaseActivity.runOnUiThread(new FinishedLoadingTask(this));
			}
		}
	}

	public void AppFinishedLoading()
	{
		onFinishedLoading();
	}

	public void initLoadingScreenOverlay()
	{
		if(mShowLoadingScreenOverlay == true)
		{
			// The views are static and created only once. On later calls they already exist, so
			// nothing is added again.
			if(mLoadingInfoText == null && mLoadingProgress == null)
			{
				mLoadingInfoText = new TextView(this);
				mLoadingInfoText.setGravity(Gravity.CENTER);
				mLoadingInfoText.setTextSize( TypedValue.COMPLEX_UNIT_SP, 28f );
				mLoadingInfoText.setShadowLayer(2, -2, 2, Color.BLACK);
				mLoadingInfoText.setText("Please Wait...");
				// The text fills the screen, using the metrics stored in onBaseActivityCreated,
				// and is centred by gravity.
				mBaseActivity.addContentView(mLoadingInfoText, new ViewGroup.LayoutParams(currentDisplayMetrics.widthPixels, currentDisplayMetrics.heightPixels));
				
				mLoadingProgress = new ProgressBar(this);
				RelativeLayout progressLayout = new RelativeLayout(this);
				RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(80, 80);
				// Centres the 80-pixel progress bar horizontally and places it 50 pixels above the
				// vertical centre. On a 1280x720 screen that gives a left margin of 600 and a top
				// margin of 270.
				progressParams.leftMargin = (int)(0.5 * currentDisplayMetrics.widthPixels) - 40;
				progressParams.topMargin = (int)(0.5 * currentDisplayMetrics.heightPixels) - 90;
				
				progressLayout.addView(mLoadingProgress, progressParams);

				mBaseActivity.addContentView(progressLayout, new ViewGroup.LayoutParams(currentDisplayMetrics.widthPixels, currentDisplayMetrics.heightPixels));
			}
		}
	}
	
	
	/**
	 * Set the game class tag.
	 * Used for uniquely identifying game specific system output.
	 * 
	 * @param tag
	 * 		- Tag used to identify this game version.
	 */
	public void setApplicationTag(String tag, String logTextKey)
	{
		// TAG is static, so the new tag applies to every later log call that uses it in this
		// process.
		TAG = tag;
		LOG_TEXT_KEY = logTextKey;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The singleton is registered before InitApp, so objects created during InitApp can
		// already reach the instance.
		BaseApplication.globalApplication = this;
		InitApp();
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	public String GetPublicKey()
	{
		String c1 = "H4sICJT0P1AAA2tleS50eHQADclLt0JAAADg/f0rLZJ";
		String c2 = "GWI6Gydugop0yhgblUR6//rb7zvlc09TMJ/Q0xruSV1idBA0S3YDQP0KiQPf3R2b/rMOq2j1xD56BUVPuiksYam+PlSeV6KXeHGZVxqUSGTQYZ7ejw+3okw32g8JHoEtQ4YtjE/Mv86qHuADWajwdpanOcsxSfZ7i3r6Bs3fIzrf2MWHUbCRxEBky2PuYJVmLrqEUWYE350R6DvePqdR2aF+cy84R+m27d++Rv2cZky9FDhBNwDsqpJFiZXvusn7bDaCcNhEVNbupxG/dYdp5S6wmaXnrHrOiUmZBeGKu6htoza2gMHkTwJWO83JN0FlgzroRXnfkXPn3LTdN6CbkFc+FbR3CFAjt+JrXWp4+XFnJPXVD4eIEKaaTaHOVx7Y8WIJVlIfg0ZspwEWeUuLVoCImggRqf//dQsv5iQEAAA==";
		// The two parts are joined into one Base64 string, which GetBillingPublicKey decodes and
		// decompresses.
		return c1 + c2;
	}
}
