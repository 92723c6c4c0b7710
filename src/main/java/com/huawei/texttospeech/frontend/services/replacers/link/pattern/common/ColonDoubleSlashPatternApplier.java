/*
 * Turns the "://" separator of a link into spoken words: the regex matches "://" only right after
 * a letter or digit, followed by a run of letters and digits. replace emits the context's
 * translation followed by that run, and the scheme before the separator stays outside the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.common;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

/**
 * Pattern applier for handle link with ://
 */
public class ColonDoubleSlashPatternApplier extends AbstractLinkPatternApplier {
    public static final String LOOK_BEHIND = "(?<=[a-zA-Z\\d])";

    public static final String LINK_CHARS = "[a-zA-Z\\d]";

    public static final String COLON_DOUBLE_SLASH_PATTERN = LOOK_BEHIND + "(://)" + "(" + LINK_CHARS + "+" + ")";

    public ColonDoubleSlashPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        init(COLON_DOUBLE_SLASH_PATTERN);
    }

    @Override
    public String replace(Matcher matcher, String context) {
        String group = matcher.group(2);
        return verbalizer.context().colonDoubleSlashLinkTranslation() + group;
    }
}
