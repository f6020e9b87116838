// Stand-in for the CountryCodePicker library (hbb20): a view for choosing a country code; the app opens its
// own picker on a click, so this one only keeps its settings.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CountryCodePicker extends RelativeLayout {
    private boolean numberAutoFormattingEnabled = true;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberAutoFormattingEnabled(boolean enabled) {
        numberAutoFormattingEnabled = enabled;
    }
}
