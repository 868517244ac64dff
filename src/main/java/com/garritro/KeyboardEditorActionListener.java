package com.garritro;

import android.view.KeyEvent;
import android.widget.TextView;

final class KeyboardEditorActionListener
        implements TextView.OnEditorActionListener
{
    final BaseApplication application;

    KeyboardEditorActionListener(BaseApplication paramBaseApplication)
    {
        application = paramBaseApplication;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        application.OnKeyboardReturn();
        return true;
    }
}
