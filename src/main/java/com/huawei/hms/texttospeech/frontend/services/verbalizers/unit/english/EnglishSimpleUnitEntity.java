/*
 * English simple unit that adds nothing to CommonUnitEntity; its constructor passes the
 * verbalizer, number words, grammatical case and grammatical number to the parent.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.english;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;

public class EnglishSimpleUnitEntity extends CommonUnitEntity {
    public EnglishSimpleUnitEntity(Verbalizer verbalizer, String unitNumberAsWords, String grammaticalCase,
                                   String grammaticalNumber) {
        super(verbalizer, unitNumberAsWords, grammaticalCase, grammaticalNumber);
    }
}
