/*
 * A runnable that builds the dialog on the activity and also acts as its OK listener. run must
 * come before onClick, because onClick reads the editText that run creates. Closing the dialog any
 * other way reports nothing to the engine.
 */
package com.garritro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks the player for a line of text; OK hands it to the engine. The info is the field's hint and
 * a positive maxLength cuts what the field holds.
 */
class ShowTextInputDialogTask
        implements Runnable, DialogInterface.OnClickListener
{
    final BaseApplication application;
    final String title;
    final String message;
    final String text;
    final int maxLength;
    final String info;
    /**
     * Subclasses may change this before run, as the password variant does in its constructor.
     */
    int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * A new field is created on each run, so onClick reads the field of the most recent dialog.
     */
    EditText editText;

    ShowTextInputDialogTask(BaseApplication application, String title, String message, String text, int maxLength, String info)
    {
        this.application = application;
        this.title = title;
        this.message = message;
        this.text = text;
        this.maxLength = maxLength;
        this.info = info;
    }

    @Override
    public final void run()
    {
        editText = new EditText(application.mBaseActivity);
        editText.setInputType(inputType);
        // A LengthFilter also applies to setText: with maxLength 5, an initial text of 8
        // characters shows only its first 5. A value of zero or less adds no filter.
        if (maxLength > 0)
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        editText.setHint(info);
        editText.setText(text);
        new AlertDialog.Builder(application.mBaseActivity)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // OK is the only button given this listener, so the text goes to the engine whatever which
        // is.
        BaseApplication.nativeTextInputFinished(editText.getText().toString());
    }
}
