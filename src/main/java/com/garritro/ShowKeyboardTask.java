package com.garritro;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts the text in the hidden field, attaching the field to the activity the first time, and
 * shows the soft keyboard for it.
 */
final class ShowKeyboardTask
        implements Runnable
{
    final BaseApplication application;
    final String text;

    ShowKeyboardTask(BaseApplication application, String text)
    {
        this.application = application;
        this.text = text;
    }

    @Override
    public final void run()
    {
        EditText editText = application.mHiddenKeyboardEditText;
        if (editText.getParent() == null)
            application.mBaseActivity.addContentView(editText, new ViewGroup.LayoutParams(1, 1));
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        ((InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
