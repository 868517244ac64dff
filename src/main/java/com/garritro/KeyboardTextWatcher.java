package com.garritro;

import android.text.Editable;
import android.text.TextWatcher;

final class KeyboardTextWatcher
        implements TextWatcher
{
    final BaseApplication application;

    KeyboardTextWatcher(BaseApplication paramBaseApplication)
    {
        application = paramBaseApplication;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable)
    {
        application.OnKeyboardUpdated(paramEditable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
