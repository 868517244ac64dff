/*
 * Stand-in for the native game engine (the .so libraries that OrcGameApplication loads, which
 * are not part of this project): a Robolectric shadow of BaseApplication's native methods. Each
 * call the Java layer makes is recorded with its arguments and printed.
 */
package host;

import com.garritro.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@Implements(BaseApplication.class)
public class EngineShadow extends ShadowApplication {
    /** The calls in arrival order, as "name(arg, arg)". */
    public static final List<String> received = new ArrayList<String>();

    static void receive(String name, Object... args) {
        String call = name + "(" + String.join(", ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new)) + ")";
        synchronized (received) {
            received.add(call);
        }
        System.out.println("engine <- " + call);
    }

    /** True when a call with this name has arrived. */
    public static boolean got(String call) {
        synchronized (received) {
            return received.stream().anyMatch(c -> c.startsWith(call));
        }
    }

    public static void reset() {
        synchronized (received) {
            received.clear();
        }
    }

    /**
     * The real engine acts on these native calls, but here this method and each one below only
     * record their name and arguments through receive and then return.
     */
    @Implementation
    protected void nativeSetup(String apk, String files, String udid, int screenWidth, int screenHeight) {
        receive("nativeSetup", apk, files, udid, screenWidth, screenHeight);
    }

    @Implementation
    protected static void nativeActivityRecreated() {
        receive("nativeActivityRecreated");
    }

    @Implementation
    protected static void nativeOnBackPressed() {
        receive("nativeOnBackPressed");
    }

    @Implementation
    protected static void nativeCurrencyWasEarned(String currency, String amount) {
        receive("nativeCurrencyWasEarned", currency, amount);
    }

    @Implementation
    protected static void nativeGetUpdatedRMT(String currency, String amount) {
        receive("nativeGetUpdatedRMT", currency, amount);
    }

    @Implementation
    protected static void nativePurchaseContextVerify(String productID, String verifyReceipt, String purchaseData, String contextStr) {
        receive("nativePurchaseContextVerify", productID, verifyReceipt, purchaseData, contextStr);
    }

    @Implementation
    protected static void nativePurchaseContextConsumed(String productID, String contextStr, String json, String sig) {
        receive("nativePurchaseContextConsumed", productID, contextStr, json, sig);
    }

    @Implementation
    protected static void nativePurchaseContextFailed(String productID, String contextStr, String json, String sig) {
        receive("nativePurchaseContextFailed", productID, contextStr, json, sig);
    }

    @Implementation
    protected static void nativePurchaseContextCancelled(String productID, String contextStr, String json, String sig) {
        receive("nativePurchaseContextCancelled", productID, contextStr, json, sig);
    }

    @Implementation
    protected static void nativePause() {
        receive("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        receive("nativeResume");
    }

    @Implementation
    protected static void nativeKeyboardUpdated(String updatedString) {
        receive("nativeKeyboardUpdated", updatedString);
    }

    @Implementation
    protected static void nativeKeyboardReturn() {
        receive("nativeKeyboardReturn");
    }

    @Implementation
    protected static void nativeTextInputFinished(String inputString) {
        receive("nativeTextInputFinished", inputString);
    }

    @Implementation
    protected static void nativeOnSystemAlertDismissed() {
        receive("nativeOnSystemAlertDismissed");
    }
}
