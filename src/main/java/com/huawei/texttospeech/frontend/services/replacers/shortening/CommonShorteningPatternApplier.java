/*
 * Builds one regex covering every shortening in the verbalizer's dictionary and maps each concrete
 * matched string back to its replacement. For each key, the optional lookAhead step widens its
 * first lowercase letter to both cases. SimplifiedRegex then expands the key into the strings it
 * covers, and each string is stored in shorteningToReplacement and added, quoted, to the
 * alternation. replace looks the whole match up in that map.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.SimplifiedRegex;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonShorteningPatternApplier extends AbstractPatternApplier {
    /**
     * Keyed by covered string, not by dictionary pattern; if two entries cover the same string,
     * the one iterated last wins, and HashMap iteration order is not fixed.
     */
    public final Map<String, String> shorteningToReplacement;

    public CommonShorteningPatternApplier(final Verbalizer verbalizer) {
        this(verbalizer, true);
    }

    @Override
    public String replace(final Matcher matcher, final String token) {
        // The whole match must equal a covered string exactly; otherwise the lookup returns null.
        return shorteningToReplacement.get(matcher.group(0));
    }

    public CommonShorteningPatternApplier(
            final Verbalizer verbalizer,
            final boolean lookAhead
    ) {
        super(verbalizer);

        Map<String, String> shortenings =
                verbalizer.context().shorteningsDict();

        List<String> pats = new ArrayList<>();

        // Matches a lowercase first letter only when a second lowercase letter follows. The
        // callback turns it into a class holding both cases, so "dr" becomes "[Dd]r", while "d" or
        // "dR" stay as they are.
        final Pattern antiNoLower = Pattern.compile(String.format(Locale.ENGLISH, "^([%s])(?=[%s])",
                verbalizer.allLowerCaseCharactersReg(),
                verbalizer.allLowerCaseCharactersReg()));

        shorteningToReplacement = new HashMap<String, String>();
        for (Map.Entry<String, String> ent : shortenings.entrySet()) {
            String pat = ent.getKey();
            if (lookAhead) {
                pat = StringReplacer.replace(pat, antiNoLower,
                        new StringReplacerCallback() {

                            @Override
                            public String replace(final Matcher matcher) {
                                return StringHelper.newBuilder("[")
                                        .append(matcher.group(1).toUpperCase(Locale.ENGLISH))
                                        .append(matcher.group(1)).append("]").toString();
                            }
                        });
            }

            List<String> allCoveredStrings = SimplifiedRegex.getAllCoveredStrings(pat);
            for (final String coveredStrings : allCoveredStrings) {
                shorteningToReplacement.put(coveredStrings, ent.getValue());
            }

            List<String> quoted = new ArrayList<>();
            for (String part : allCoveredStrings) {
                // Quoting makes each covered string match literally, so a dot in "etc." is not a
                // wildcard.
                quoted.add(Pattern.quote(part));
            }
            pats.addAll(quoted);
        }

        String[] sortedPats = pats.toArray(new String[0]);
        // Sorted with Utils.lengthComparator, so the alternation order follows string length.
        Arrays.sort(sortedPats, Utils.lengthComparator());
        String anyShortingPattern = StringUtils.join("|",
                Arrays.asList(sortedPats));
        init(String.format(Locale.ROOT,
                "%s(%s)%s",
                verbalizer.standardPatternStart(),
                anyShortingPattern,
                verbalizer.standardPatternEnd()));
    }
}
