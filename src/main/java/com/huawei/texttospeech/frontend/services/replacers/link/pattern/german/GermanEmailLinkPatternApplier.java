/*
 * Reads an e-mail address as its local part and its "@domain" part, split by a comma. The
 * inherited replace then turns "@" into " Et " and each dot into " , Punkt ".
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing of tokens likely to contain Email.
 */
public class GermanEmailLinkPatternApplier extends AbstractGermanLinkPatternApplier<GermanVerbalizer> {
    public static final int FIRST_GROUP = 1;

    public static final int SECOND_GROUP = 2;

    public GermanEmailLinkPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);

        init("([\\w-.]+)(@\\w+(\\.\\w+)+)");
    }

    @Override
    public String addComma(Matcher m) {
        return StringHelper.concat3(m.group(FIRST_GROUP), ", ", m.group(SECOND_GROUP));
    }
}
