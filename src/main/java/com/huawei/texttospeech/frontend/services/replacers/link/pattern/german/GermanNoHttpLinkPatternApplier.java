package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing tokens for links beginning with www.
 */
public class GermanNoHttpLinkPatternApplier extends AbstractGermanLinkPatternApplier<GermanVerbalizer> {
    /**
     * Group 1 is "www" with all its dot segments. Group 4 is the path with an optional trailing
     * slash; it always matches and is empty when there is no path.
     */
    public static final int WWW_GROUP = 1;

    public static final int SLASH_GROUP = 4;

    public static final int REDUNDANT_COMMA_LEN = 3;

    public GermanNoHttpLinkPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);

        init("((www)(\\.[\\w-]+)+)((/[\\w-#]+)*/?)");
    }

    @Override
    public String addComma(Matcher m) {
        String www = m.group(WWW_GROUP);
        String slash = m.group(SLASH_GROUP).replaceAll("/", ", /");

        // A trailing slash gets no comma before it.
        if (slash.endsWith(", /")) {
            slash = slash.substring(0, slash.length() - REDUNDANT_COMMA_LEN).concat("/");
        }

        return StringHelper.concat3(www, " ", slash);
    }
}
