package com.garritro;

import android.text.InputType;

/**
 * The text input dialog with an empty, hidden field.
 */
final class ShowPasswordInputDialogTask extends ShowTextInputDialogTask
{
    ShowPasswordInputDialogTask(BaseApplication paramBaseApplication, String paramTitle, String paramMessage, String paramInfo)
    {
        super(paramBaseApplication, paramTitle, paramMessage, "", 0, paramInfo);
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
