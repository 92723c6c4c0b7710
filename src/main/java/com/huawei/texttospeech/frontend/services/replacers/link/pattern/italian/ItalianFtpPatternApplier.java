package com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Italian implementation for FTP addresses: "ftp://" is spelled letter by letter followed by the
 * spoken form of "://", the host is left to the appliers after it.
 */
public class ItalianFtpPatternApplier extends AbstractLinkPatternApplier {
    public static final int FTP_GROUP = 1;

    public ItalianFtpPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // Group 1 takes "ftp" in any case. The "://" group is matched only so that it is consumed,
        // because replace speaks it from the context's translation, not from the match.
        init(String.format(Locale.ENGLISH, "%s([Ff][Tt][Pp])(://)", verbalizer.standardPatternStart()));
    }

    @Override
    public String replace(Matcher m, String input) {
        return verbalizer.spellUppercaseWordCharacterwise(m.group(FTP_GROUP))
            + verbalizer.context().colonDoubleSlashLinkTranslation();
    }
}
