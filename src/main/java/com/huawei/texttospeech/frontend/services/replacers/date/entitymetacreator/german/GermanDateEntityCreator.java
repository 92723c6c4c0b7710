/*
 * Reuses the Gregorian parsing unchanged and only requires a GermanDateVerbalizer, so month names
 * are resolved by the German month lookup.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.german;

import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.SimpleGregorianDateEntityCreator;
import com.huawei.texttospeech.frontend.services.verbalizers.date.german.GermanDateVerbalizer;

public class GermanDateEntityCreator extends SimpleGregorianDateEntityCreator {
    public GermanDateEntityCreator(GermanDateVerbalizer verbalizer) {
        super(verbalizer);
    }

}
