/*
 * Resolves the country code once, in the constructor, and keeps it. getCountryCode only returns
 * the stored value, so an existing instance never sees a later change of network, SIM or locale.
 */
package com.huawei.hms.ml.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The country the device is in, as an upper-case ISO 3166 code: from the mobile network, else
 * from the SIM, else from the default locale; "UNKNOWN" when none tells.
 */
public class CountryCodeBean {
    private static final String UNKNOWN = "UNKNOWN";

    private final String countryCode;

    /**
     * @param context    any context
     * @param localeOnly true to skip the network and SIM and use the locale only
     */
    public CountryCodeBean(Context context, boolean localeOnly) {
        String code = null;
        // A null context is treated like localeOnly.
        if (!localeOnly && context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                code = telephony.getNetworkCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = telephony.getSimCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.ENGLISH avoids locale-specific case rules; for example, "de"
        // from the network becomes "DE".
        countryCode = TextUtils.isEmpty(code) ? UNKNOWN : code.toUpperCase(Locale.ENGLISH);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
