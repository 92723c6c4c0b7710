/*
 * Expands Turkish title abbreviations that stand before a capitalized word. The constructor turns
 * each lowercase key of PROFESSION_MAP into a regex alternative whose first letter may be in
 * either case, then joins them into one pattern. replace lowercases the captured abbreviation and
 * looks its expansion up in the same map.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Replaces: dr -> Doktor, doç -> Doçent, ass -> Asistan, prof -> Profesör
 * (first letter in either case)
 *
 */
public class TurkishProfessionsPatternApplier extends AbstractPatternApplier {
    /**
     * Keys must be lowercase for the lookup in replace; values end with the space that separates
     * them from the following name.
     */
    public static final HashMap<String, String> PROFESSION_MAP = new HashMap<String, String>() {
        // Double-brace initialization creates an anonymous HashMap subclass, which inherits
        // Serializable and so declares its own ID.
        public static final long serialVersionUID = 6193325094407820433L;
        {
            put("dr", "Doktor ");
            put("doç", "Doçent ");
            put("ass", "Asistan ");
            put("prof", "Profesör ");
        }
    };

    /**
     * Creates a new TurkishProfessionsPatternApplier for the given verbalizer
     *
     * @param verbalizer the verbalizer to use
     */
    public TurkishProfessionsPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);

        // starting with one smallcase letter followed by other smallcase letters
        final Pattern pattern = Pattern.compile(
                String.format(Locale.ENGLISH, "^([%s])(?=[%s])",
                verbalizer.allLowerCaseCharactersReg(),
                verbalizer.allLowerCaseCharactersReg()));

        // The joined pattern is (?<=\W)([Dd]r|[Dd]oç|[Aa]ss|[Pp]rof)\.?\s?(?=[uppercase]) in
        // HashMap order. No alternative is a prefix of another, so that order does not change what
        // matches.
        final List<String> list = new ArrayList<>();
        for (final Map.Entry<String, String> entry : PROFESSION_MAP.entrySet()) {
            // Only a key starting with two lowercase letters is rewritten, e.g. "prof" to
            // "[Pp]rof"; any other key is kept as written.
            list.add(StringReplacer.replace(entry.getKey(), pattern, new StringReplacerCallback() {
                @Override
                public String replace(final Matcher matcher) {
                    // d --> [Dd]
                    return StringHelper.newBuilder("[").append(
                            matcher.group(1).toUpperCase(Locale.ENGLISH))
                            .append(matcher.group(1)).append("]").toString();
                }
            }));
        }

        // any profession, optionally followed by a dot, before an uppercase letter
        super.init(
                StringHelper.newBuilder("(?<=\\W)(").append(StringUtils.join("|", list))
                        .append(String.format(Locale.ROOT, ")\\.?\\s?(?=[%s])", verbalizer.allUpperCaseCharactersReg()))
                        .toString());
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        final String token = (matcher.group(1) != null) ? matcher.group(1) : "";
        // For "Dr. Ahmet", group 1 is "Dr", looked up as "dr", giving "Doktor Ahmet". The dot and
        // space are consumed, the name is not; an empty string is the fallback value passed in.
        return FileUtils.getOrDefault(TurkishProfessionsPatternApplier.PROFESSION_MAP, token.toLowerCase(Locale.ENGLISH), "");
    }
}
