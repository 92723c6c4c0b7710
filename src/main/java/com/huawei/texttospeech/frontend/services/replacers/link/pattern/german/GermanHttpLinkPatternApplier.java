/*
 * Splits an http, https, ftp or ftps link into scheme, "://" and path with commas, then lets the
 * inherited replace speak the symbols and digits.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Class for Preprocessing tokens for links beginning with http://, https://, ftp:// or ftps://.
 */
public class GermanHttpLinkPatternApplier extends AbstractGermanLinkPatternApplier<GermanVerbalizer> {
    /**
     * Group 1 is the scheme with its optional s, group 4 is "://" and group 5 is the rest. Groups
     * 2 and 3 are the inner parts of the scheme.
     */
    public static final int HTTP_GROUP = 1;

    public static final int DOUBLE_SLASH_GROUP = 4;

    public static final int LINK_GROUP = 5;

    /**
     * Length of ", /", the text that a trailing slash receives from the slash replacement below.
     */
    public static final int REDUNDANT_COMMA_LEN = 3;

    public GermanHttpLinkPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);

        init("((http|ftp)(s)?)(://)([\\w-/#.]+)");
    }

    @Override
    public String addComma(Matcher m) {
        String http = m.group(HTTP_GROUP);
        String doubleSlash = m.group(DOUBLE_SLASH_GROUP);
        String link = m.group(LINK_GROUP).replaceAll("/", ", /");

        // A trailing slash gets no comma before it.
        if (link.endsWith(", /")) {
            link = link.substring(0, link.length() - REDUNDANT_COMMA_LEN).concat("/");
        }

        return http + ", " + doubleSlash + ", " + link;
    }
}
