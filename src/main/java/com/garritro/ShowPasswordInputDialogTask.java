package com.garritro;

import android.text.InputType;

/**
 * The text input dialog with an empty, hidden field.
 */
final class ShowPasswordInputDialogTask extends ShowTextInputDialogTask
{
    ShowPasswordInputDialogTask(BaseApplication application, String title, String message, String info)
    {
        super(application, title, message, "", 0, info);
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
