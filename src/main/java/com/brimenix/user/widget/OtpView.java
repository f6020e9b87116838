/*
 * The single OTP_LENGTH constant sets both the input cap in the constructor and the completeness
 * test in the listener, so the two stay in step. getOTP returns whatever text is present, which
 * may be shorter.
 */
package com.brimenix.user.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.telteren.core.callbacks.BooleanCallback;

/**
 * The field for the code sent by SMS: digits only, at most OTP_LENGTH of them. After each edit
 * the listener hears whether all are entered.
 */
public class OtpView extends AppCompatEditText {
    private static final int OTP_LENGTH = 4;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so any filters set earlier, such as a
        // maxLength from XML, are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }

    public String getOTP() {
        return getText().toString();
    }

    /**
     * Each call adds another watcher rather than replacing one, so calling it twice makes both
     * callbacks fire.
     */
    public void setOtpListener(final BooleanCallback listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the cap in place, 3 digits reports false and 4 reports true.
                listener.onResult(s.length() == OTP_LENGTH);
            }
        });
    }
}
