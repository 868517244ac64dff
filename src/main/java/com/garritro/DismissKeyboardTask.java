/*
 * Hides the soft keyboard through the hidden edit text's window token. When that field does not
 * exist, the task does nothing.
 */
package com.garritro;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class DismissKeyboardTask
        implements Runnable
{
    final BaseApplication application;

    DismissKeyboardTask(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void run()
    {
        if (application.mHiddenKeyboardEditText != null)
            ((InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(application.mHiddenKeyboardEditText.getWindowToken(), 0);
    }
}
