/*
 * After each change, passes the field's whole text to the application through OnKeyboardUpdated.
 * The before and during callbacks are empty, so only afterTextChanged sends the text on.
 */
package com.garritro;

import android.text.Editable;
import android.text.TextWatcher;

final class KeyboardTextWatcher
        implements TextWatcher
{
    final BaseApplication application;

    KeyboardTextWatcher(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        application.OnKeyboardUpdated(s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
