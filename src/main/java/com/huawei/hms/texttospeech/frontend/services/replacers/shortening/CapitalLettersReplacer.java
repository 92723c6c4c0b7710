/*
 * Rewrites capital-letter abbreviations into forms the verbalizer reads letter by letter, or as a
 * word. The constructor compiles four patterns from the verbalizer's pattern edges, character
 * classes and context lists. replace then runs them in a fixed order over the text: all-caps runs,
 * dotted capital runs, listed lower-case acronyms and single letters with a dot. Each pass works
 * on the output of the one before it.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.shortening;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CapitalLettersReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    /**
     * Keyed by the PatternTypes constant names.
     */
    public final Map<String, Pattern> patterns;

    public enum PatternTypes {
        CAPITAL_LETTERS,
        CAPITAL_LETTERS_WITH_DOTS,
        ACRONYM_NON_CAPITAL,
        CAPITAL_LETTER_WITH_DOT
    }

    public CapitalLettersReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        this.patterns = setPatterns(verbalizer);
    }

    /**
     * An exact, case-sensitive hit in the acronym list is lowercased so it is spoken as a word,
     * for example "NASA" becomes "nasa". Any other all-caps run is spelled out by the verbalizer.
     */
    private String replaceAbbreviation(String entity) {
        if (verbalizer.context().acronymList().contains(entity)) {
            return entity.toLowerCase(Locale.ROOT);
        }

        return verbalizer.spellUppercaseWordCharacterwise(entity);
    }

    /**
     * Puts a space after every character, so "ABC" becomes "A B C " with a trailing space.
     */
    public String spellWord(String word) {
        return word.replaceAll("(.{1})", "$1 ");
    }

    private Map<String, Pattern> setPatterns(Verbalizer verbalizer) {
        Map<String, Pattern> patterns = new HashMap<>();

        patterns.put(PatternTypes.CAPITAL_LETTERS.toString(), Pattern.compile(verbalizer.standardPatternStart()
                + verbalizer.allUpperCaseCharactersReg() + "{2," + "}" + verbalizer.standardPatternEnd()));

        patterns.put(PatternTypes.CAPITAL_LETTERS_WITH_DOTS.toString(),
                Pattern.compile(verbalizer.standardPatternStart() + "(" + verbalizer.allUpperCaseCharactersReg()
                        + "\\.){2," + "}" + verbalizer.standardPatternEnd()));

        // Entries are ordered with Utils.LENGTH_COMPARATOR. Regex alternation takes the first
        // alternative that fits, so this order decides which of two overlapping entries wins.
        // Entries are joined as raw regex text, and an empty list gives an empty group "()".
        List<String> patternStrings = new ArrayList<>();
        String[] acronymNonCapList = new String[verbalizer.context().acronymNotCapitalList().size()];
        acronymNonCapList = verbalizer.context().acronymNotCapitalList().toArray(acronymNonCapList);
        Arrays.sort(acronymNonCapList, Utils.LENGTH_COMPARATOR);
        List<String> sortedKeys = new ArrayList<>();
        for (String acronymNonCap : acronymNonCapList) {
            patternStrings.add(acronymNonCap);
        }

        patterns.put(PatternTypes.ACRONYM_NON_CAPITAL.toString(),
                Pattern.compile(verbalizer.standardPatternStart() + "("
                        + StringUtils.join("|", patternStrings) + ")" + verbalizer.standardPatternEnd()));

        // One character from allCharactersReg followed by a dot, with the letter captured in group
        // 1.
        patterns.put(PatternTypes.CAPITAL_LETTER_WITH_DOT.toString(),
                Pattern.compile(String.format(Locale.ROOT, "%s([%s])\\.%s", verbalizer.standardPatternStart(),
                        verbalizer.allCharactersReg(), verbalizer.standardPatternEnd())));

        return patterns;
    }

    @Override
    public TokenizedText replace(TokenizedText textItem) {
       textItem.text = StringReplacer.replace(textItem.text, patterns.get(PatternTypes.CAPITAL_LETTERS.toString()), new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return replaceAbbreviation(match.group(0));
            }
        });

       // Dotted runs need at least two letter-dot pairs. This pass runs before the single-letter
       // pass, so "U.S." is spelled as "US" in one unit rather than letter by letter.
       textItem.text = StringReplacer.replace(textItem.text, patterns.get(PatternTypes.CAPITAL_LETTERS_WITH_DOTS.toString()), new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return verbalizer.spellUppercaseWordCharacterwise(match.group(0).replace(".", ""));
            }
        });

       textItem.text = StringReplacer.replace(textItem.text, patterns.get(PatternTypes.ACRONYM_NON_CAPITAL.toString()), new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return spellWord(match.group(1).toUpperCase(Locale.ROOT));
            }
        });

       // Runs last, so it only sees single letters with a dot left over by the earlier passes.
       textItem.text = StringReplacer.replace(textItem.text, patterns.get(PatternTypes.CAPITAL_LETTER_WITH_DOT.toString()), new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return verbalizer.spellUppercaseWordCharacterwise(match.group(1));
            }
        });
       return textItem;
    }
}
