// Stand-in for the CountryPicker library (com.country.picker): told which country was picked.
package com.country.picker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
