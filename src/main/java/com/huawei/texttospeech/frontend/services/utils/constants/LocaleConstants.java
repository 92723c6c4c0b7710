/*
 * Shared Russian Locale built from the "ru" language code.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

import java.util.Locale;

public class LocaleConstants {

    //locales
    public static final Locale LOCALE_RU = new Locale("ru");

}
