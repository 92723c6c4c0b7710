package com.huawei.texttospeech.frontend.services.replacers.link.pattern.common;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applier for link pattern replacement
 */
public class LinkPatternApplier extends AbstractLinkPatternApplier {
    public static final String COM = "com";

    public static final String LINK_DOT_CHARS = "[a-zA-Z\\d.]";

    public static final String LATIN_LETTERS_NUMBERS = "[a-zA-Z0-9]";

    public static final Pattern DOT_PATTERN = Pattern.compile("(?<=" + LATIN_LETTERS_NUMBERS + ")" + "\\." + "(?=" + LATIN_LETTERS_NUMBERS + ")");

    public static final String DOMAIN_NAME_FORMAT = "([a-z]{2,}[A-Za-z]*)";

    public static final Pattern NAMES_SEPARATION_PATTERN = Pattern.compile("([A-Z][a-z]+)");

    public static final Pattern COM_DOTTED = Pattern.compile("\\.com\\.");

    public static final Pattern DOT_COM = Pattern.compile("\\.com$");

    /**
     * Group 1 takes letters, digits and dots plus an optional "@" part. Backtracking leaves the
     * last suitable dot for the literal "\\.", so group 4 is a label that starts with at least two
     * lowercase letters, and group 5 is an optional slash path.
     */
    public static final String PATTERN = "((" + LINK_DOT_CHARS + "+)" + "(@" + LINK_DOT_CHARS + "+)?" +")" +"\\." + DOMAIN_NAME_FORMAT + "(\\/\\S*)?";

    public LinkPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        init(PATTERN);
    }

    public String extractNamesFromLink(String linkText) {
        return StringReplacer.replace(linkText, NAMES_SEPARATION_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                String name = m.group(0);
                return StringHelper.newBuilder(" ").append(name).append(" ").toString();
            }
        });
    }

    @Override
    public String replace(Matcher m, String language) {
        String dot = verbalizer.context().dotLinkTranslation();
        String com = verbalizer.context().comLinkTranslation();
        String link = m.group(1);
        Matcher comDotMatcher = DOT_COM.matcher(link);
        // ".com" at the end of group 1 is rewritten first and inner ".com." second. For
        // "shop.com.fr", group 1 "shop.com" becomes shop, the dot word and the com word, and "fr"
        // is appended after another dot word.
        link = comDotMatcher.replaceAll(StringUtils.join("", dot, com));
        Matcher comDottedMatcher = COM_DOTTED.matcher(link);
        link = comDottedMatcher.replaceAll(StringUtils.join("", dot, com, dot));
        String domainName = m.group(4);
        // A top-level label equal to "com" in any letter case is replaced by its translation; any
        // other label is kept as written.
        domainName = domainName.equalsIgnoreCase(COM) ? com : domainName;
        link = StringHelper.concat3(link, dot, domainName);
        // Dots still sitting between letters or digits become the dot word. Each capitalized run,
        // such as "My" and "Shop" in "MyShop", is then padded with spaces so the names are read
        // separately.
        return extractNamesFromLink(DOT_PATTERN.matcher(link).replaceAll(dot));
    }
}
