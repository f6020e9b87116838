// Stand-in for the CountryPicker library (com.country.picker): the countries it offers, with ISO code, dial
// code and flag.
package com.country.picker;

import com.brimenix.user.R;

public class Country {
    /**
     * A fixed list of 13 countries, far fewer than the library offers, so any other name, such as
     * "Germany", gives null from getCountryByName.
     */
    public static final Country[] COUNTRIES = {
            new Country("Argentina", "AR", "+54", R.drawable.flag_ar),
            new Country("Brazil", "BR", "+55", R.drawable.flag_br),
            new Country("Canada", "CA", "+1", R.drawable.flag_ca),
            new Country("Chile", "CL", "+56", R.drawable.flag_cl),
            new Country("Colombia", "CO", "+57", R.drawable.flag_co),
            new Country("France", "FR", "+33", R.drawable.flag_fr),
            new Country("India", "IN", "+91", R.drawable.flag_in),
            new Country("Mexico", "MX", "+52", R.drawable.flag_mx),
            new Country("Peru", "PE", "+51", R.drawable.flag_pe),
            new Country("Philippines", "PH", "+63", R.drawable.flag_ph),
            new Country("Spain", "ES", "+34", R.drawable.flag_es),
            new Country("United Kingdom", "GB", "+44", R.drawable.flag_gb),
            new Country("United States", "US", "+1", R.drawable.flag_us)
    };

    final String name;
    private final String code, dialCode;
    private final int flag;

    private Country(String name, String code, String dialCode, int flag) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    /** The country of that name (any case), or null. */
    public static Country getCountryByName(String name) {
        for (Country country : COUNTRIES) {
            if (country.name.equalsIgnoreCase(name)) {
                return country;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }
}
