/*
 * Passes every editor action to OnKeyboardReturn, whatever its id or key event. Returning true
 * marks the action as handled, so the field skips its default handling.
 */
package com.garritro;

import android.view.KeyEvent;
import android.widget.TextView;

final class KeyboardEditorActionListener
        implements TextView.OnEditorActionListener
{
    final BaseApplication application;

    KeyboardEditorActionListener(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        application.OnKeyboardReturn();
        return true;
    }
}
