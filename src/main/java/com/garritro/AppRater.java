/*
 * Decides when to show a rate-this-app dialog, keeping its counters in the app's private
 * SharedPreferences file named after the package. The constructor loads stored state.
 * showPromptIfNeeded counts a launch against the installed version code and saves, then shows the
 * dialog only if every gate passes. markRated and markDeclined set the two flags that keep the
 * dialog away, and save writes them back.
 */
package com.garritro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.TextView;

import com.garritro.leagueofshadows.R;

import java.util.Date;

public final class AppRater
{
  Context context;
  private Date firstUseDate;
  private Date reminderRequestDate;
  private int useCount;
  private int significantEventCount;
  private int currentVersion;
  boolean ratedCurrentVersion;
  boolean declinedToRate;

  public AppRater(Context context)
  {
    this.context = context;
    // State is read only when the first-use key exists; on a first run every field keeps its Java
    // default, so currentVersion and useCount are both 0.
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
    if (localSharedPreferences.contains("APPIRATER_FIRST_USE_DATE"))
    {
      long firstUse = localSharedPreferences.getLong("APPIRATER_FIRST_USE_DATE", -1L);
      if (-1L != firstUse)
        this.firstUseDate = new Date(firstUse);
      long reminderRequest = localSharedPreferences.getLong("APPIRATER_REMINDER_REQUEST_DATE", -1L);
      if (-1L != reminderRequest)
        this.reminderRequestDate = new Date(reminderRequest);
      this.useCount = localSharedPreferences.getInt("APPIRATER_USE_COUNT", 0);
      this.significantEventCount = localSharedPreferences.getInt("APPIRATER_SIG_EVENT_COUNT", 0);
      this.currentVersion = localSharedPreferences.getInt("APPIRATER_CURRENT_VERSION", 0);
      this.ratedCurrentVersion = localSharedPreferences.getBoolean("APPIRATER_RATED_CURRENT_VERSION", false);
      this.declinedToRate = localSharedPreferences.getBoolean("APPIRATER_DECLINED_TO_RATE", false);
    }
  }

  final void save()
  {
    // Every field is written on each call, and commit writes synchronously. Null dates are stored
    // as -1, which the constructor turns back into null.
    SharedPreferences.Editor localEditor = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE).edit();
    localEditor.putLong("APPIRATER_FIRST_USE_DATE", this.firstUseDate != null ? this.firstUseDate.getTime() : -1L);
    localEditor.putLong("APPIRATER_REMINDER_REQUEST_DATE", this.reminderRequestDate != null ? this.reminderRequestDate.getTime() : -1L);
    localEditor.putInt("APPIRATER_USE_COUNT", this.useCount);
    localEditor.putInt("APPIRATER_SIG_EVENT_COUNT", this.significantEventCount);
    localEditor.putInt("APPIRATER_CURRENT_VERSION", this.currentVersion);
    localEditor.putBoolean("APPIRATER_RATED_CURRENT_VERSION", this.ratedCurrentVersion);
    localEditor.putBoolean("APPIRATER_DECLINED_TO_RATE", this.declinedToRate);
    localEditor.commit();
  }

  /**
   * Changes the flag in memory only; it lasts across launches once save runs afterwards. Always
   * returns true.
   */
  static boolean markRated(AppRater rater)
  {
    rater.ratedCurrentVersion = true;
    return true;
  }

  /**
   * Like markRated, this sets only the in-memory flag; once saved it blocks the dialog until the
   * version code changes.
   */
  static boolean markDeclined(AppRater rater)
  {
    rater.declinedToRate = true;
    return true;
  }

  public final void showPromptIfNeeded()
  {
    // Stays -1 if the package lookup fails, and the comparison below then treats -1 like any other
    // version code.
    int versionCode = -1;
    try
    {
      versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    if (this.currentVersion == -1)
      this.currentVersion = versionCode;
    // Example: on a fresh install currentVersion is 0, so with version code 5 the else branch
    // resets state and sets useCount to 1. The next two launches make it 2 and then 3, and that
    // third launch passes the use-count gate.
    if (this.currentVersion == versionCode)
    {
      if (this.firstUseDate == null)
        this.firstUseDate = new Date();
      this.useCount = (1 + this.useCount);
    }
    else
    {
      this.currentVersion = versionCode;
      this.firstUseDate = new Date();
      this.useCount = 1;
      this.significantEventCount = 0;
      this.ratedCurrentVersion = false;
      this.declinedToRate = false;
      this.reminderRequestDate = null;
    }
    // Saving before the gate records this launch even when no dialog follows.
    save();
    // Any one condition skips the dialog: first use in the future, fewer than three uses, a
    // negative event count, a decline, a rating for this version, or a reminder request less than
    // three days old.
    Date localDate = new Date();
    // 259200000 ms is three days
    if ((localDate.getTime() - this.firstUseDate.getTime() < 0L) || (this.useCount < 3) || (this.significantEventCount < 0) || (this.declinedToRate) || (this.ratedCurrentVersion) || ((this.reminderRequestDate != null) && (localDate.getTime() - this.reminderRequestDate.getTime() < 259200000L)))
      return;
    Dialog localDialog = new Dialog(this.context);
    Resources localResources = this.context.getResources();
    // Used when the application info lookup fails; the title and the message formats each take the
    // label as their argument.
    CharSequence label = "unknown";
    try
    {
      label = this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 0));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException2)
    {
    }
    localDialog.setTitle(String.format(localResources.getString(R.string.APPIRATER_MESSAGE_TITLE), label));
    localDialog.setContentView(R.layout.appirater);
    ((TextView)localDialog.findViewById(R.id.appirater_message_area)).setText(String.format(localResources.getString(R.string.APPIRATER_MESSAGE), label));
    Button localButton1 = (Button)localDialog.findViewById(R.id.appirater_rate_button);
    localButton1.setText(localResources.getString(R.string.APPIRATER_RATE_BUTTON));
    Button localButton2 = (Button)localDialog.findViewById(R.id.appirater_cancel_button);
    // Only the rate button's text is set here; the cancel button keeps whatever text the layout
    // gives it.
    localButton1.setOnClickListener(new RateButtonListener(this, localDialog));
    localButton2.setOnClickListener(new CancelButtonListener(this, localDialog));
    localDialog.show();
  }
}
