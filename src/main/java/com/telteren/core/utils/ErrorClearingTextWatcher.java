/*
 * Clears a TextInputLayout's error as soon as the user edits its field, so a validation message
 * disappears on the next change.
 */
package com.telteren.core.utils;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the layout's error on any change of the field's text.
 */
public class ErrorClearingTextWatcher implements TextWatcher {
    /**
     * The only state kept; the EditText given to the constructor is not stored.
     */
    private final TextInputLayout inputLayout;

    public ErrorClearingTextWatcher(EditText editText, TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions and programmatic text changes included; a null error
        // removes the message.
        inputLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
