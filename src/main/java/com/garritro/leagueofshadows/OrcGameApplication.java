/*
 * Configures the game's application object. onCreate sets the log tag and starts the Crittercism,
 * Mixpanel and Tapjoy integrations. Once an activity exists, onSetupExtra sets its offer style and
 * starts Parse and Chartboost. The class also supplies the in-app billing SKUs and public key the
 * base class asks for, calls tapjoyActionComplete when the tutorial finishes, and loads the native
 * libraries when the class is first loaded.
 */
package com.garritro.leagueofshadows;

import com.garritro.BaseActivity;
import com.garritro.BaseApplication;
import com.garritro.OfferStyle;

import java.util.ArrayList;

public class OrcGameApplication extends BaseApplication {
	private static final String kLogKey = "OrcGame_Log_Text";

    private static final String kApplicationTag = "";
    private static final String kParseAppId = "";
    private static final String kParseClientKey = "";
    private static final String kChartboostAppId = "";
    private static final String kChartboostAppSignature = "";
    private static final String kMixpanelAPIToken = "";
    private final String kTapJoyAppId = "";
    private final String kTapJoySecretKey = "";
    private static final String kCrittercismKey = "";
    private static final int PICK_CONTACT = 0;

    public void ShowEmailContactList(String shareDialogTitle) {}
    
    public void ShowSMSContactList(String shareDialogTitle) {}

    @Override
    public void onCreate() {
        super.onCreate();
        super.setApplicationTag(kApplicationTag, kLogKey);
        super.initCrittercism(kCrittercismKey);
        super.initMixpanel(kMixpanelAPIToken);
        super.initTapjoy(kTapJoyAppId, kTapJoySecretKey);
    }
    
    @Override
    public void onSetupExtra(BaseActivity activity) {
        // Parse and Chartboost take the activity, which is why they start here rather than in
        // onCreate.
        activity.SetOfferStyle(OfferStyle.TAPJOY_OFFER_STYLE);
        super.initParse(activity, kParseAppId, kParseClientKey);
        super.initChartboost(activity, kChartboostAppId, kChartboostAppSignature);
    }
    
    @Override    
    public ArrayList<String> GetApplicationInAppBillingSkus() {
        // Builds a new list on each call, holding five SKUs in a fixed order.
        ArrayList<String> applicationInAppBillingSkus = new ArrayList<String>();
        applicationInAppBillingSkus.add("com.garritro.leagueofshadows.crystals.small");
        applicationInAppBillingSkus.add("com.garritro.leagueofshadows.crystals.large");
        applicationInAppBillingSkus.add("com.garritro.leagueofshadows.crystals.huge");
        applicationInAppBillingSkus.add("com.garritro.leagueofshadows.crystals.tiny");
        applicationInAppBillingSkus.add("com.garritro.leagueofshadows.crystals.medium"); 
        return applicationInAppBillingSkus;
    }

    @Override
    public String GetPublicKey(){
        String base64EncodedPublicKey = "";        
        return base64EncodedPublicKey;
    }

    @Override
    public void CheckEventName(String eventName){
        System.out.println("Checking event: " + eventName);
        if (eventName.equals("TutorialFinished")){
            // mBaseActivity may not be set yet; when it is null, the event is dropped rather than
            // reported.
            if (mBaseActivity != null){
	 			//Tutorial Completed
	 			mBaseActivity.tapjoyActionComplete("");
            }
 		}	 	
    }
   
    static { 
        try { 
            // The libraries load in this order, ending with orcgame; the first failure skips every
            // later load and is only printed, not rethrown.
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("ftgles");
            System.loadLibrary("curlandroid");
            System.loadLibrary(kApplicationTag);
            System.loadLibrary("orcgame");

        } catch (UnsatisfiedLinkError e) { 
            System.out.println(e.getMessage());
        } 
    }    
   
}
