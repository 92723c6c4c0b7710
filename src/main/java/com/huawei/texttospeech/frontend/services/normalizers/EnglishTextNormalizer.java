/*
 * Specializes the base normalizer for English by limiting the surviving characters to ASCII
 * letters, common punctuation and whitespace, and by appending English-specific regex entries
 * after the base ones in both pattern maps. The constructor only forwards the English replacers;
 * the base constructor invokes the overridden setters, so these entries exist once construction
 * finishes.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.EnglishCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.EnglishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.EnglishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.EnglishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.EnglishShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.english.EnglishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Pattern;

public class EnglishTextNormalizer extends AbstractTextNormalizer{

    public EnglishTextNormalizer(
            EnglishVerbalizer verbalizer,
            AbstractDateReplacer dateReplacer,
            AbstractUnitReplacer unitReplacer,
            EnglishMoneyReplacer moneyReplacer,
            EnglishNumberReplacer numberReplacer,
            EnglishShorteningReplacer shorteningReplacer,
            EnglishCapitalLetterReplacer capitalLettersReplacer,
            EnglishTimeReplacer timeReplacer,
            EnglishLinkReplacer linkReplacer,
            CommonForeignWordReplacer foreignerWordReplacer,
            CommonSpecialSymbolReplacer specialSymbolReplacer) {
        super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer, shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer, foreignerWordReplacer, specialSymbolReplacer);
    }

    @Override
    public String initializeAllowedCharsRegex() {
        // Digits are absent from this class, so any digit still present at postprocessing becomes
        // a space; inside the class, ',-.' is a range covering comma, hyphen and period.
        return "A-Za-z!`\\'\\\"\\(\\)\\,-\\.:;\\?\\s";
    }

    @Override
    public void setPostprocessingPatterns() {
            super.setPostprocessingPatterns();
            // The backtick passes the allowed-character filter added by super and is turned into
            // an apostrophe here.
            patternsPostprocessing.put(Pattern.compile("`"), "'");
            patternsPostprocessing.put(Pattern.compile(" -(?<=\\S)"), ", ");
            patternsPostprocessing.put(Pattern.compile("-(?<=\\S)"), "- ");
            // Puts a space before and after each listed mark attached to a non-space: 'hi,there'
            // becomes 'hi , there'.
            patternsPostprocessing.put(Pattern.compile("(\\S)([\".,;:!?\\-()])"), "$1 $2");
            patternsPostprocessing.put(Pattern.compile("([\".,;:!?\\-()])(\\S)"), "$1 $2");
            // Appends ' .' when the text ends in a word character, optionally followed by one
            // whitespace, as 'hello' becoming 'hello .'.
            patternsPostprocessing.put(Pattern.compile("(\\w|\\w\\s?)$"), "$1 .");
            // Keeps only the first mark of a run of marks and spaces and follows it with one
            // space: '. , ' becomes '. '.
            patternsPostprocessing.put(Pattern.compile("([.,;:!?])([ \".,;:!?\\-()])+"), "$1 ");
            // Drops a double quote and space before punctuation, keeping the last mark of the run:
            // '" .!' becomes '!'.
            patternsPostprocessing.put(Pattern.compile("(\" )([.,;:!?])+"), "$2");
            patternsPostprocessing.put(Pattern.compile("(^[\".,;:!?\\-()])( )"), "");
            // A second whitespace collapse, added as its own key, cleans up runs created by the
            // spacing entries above.
            patternsPostprocessing.put(Pattern.compile("\\s{2,}"), " ");
            patternsPostprocessing.put(Pattern.compile("zero oh "), "zero : oh ");
    }

    @Override
    public void setPreprocessingPatterns() {
        super.setPreprocessingPatterns();
        // Removes the spaces around a bracket, hyphen or equals sign between digits, so '3 - 4'
        // becomes '3-4' before the digit-based replacers see it.
        patternsPreprocessing.put(Pattern.compile("(\\d+)(\\s?([\\(\\)\\-\\=])\\s?)(\\d+)"), "$1$3$4");
        patternsPreprocessing.put(Pattern.compile("\\…"), "\\.");
        // Three or more consecutive quote, bracket, bar or punctuation characters become one
        // period; since super runs first, curly quotes are already mapped to the plain ones listed
        // here.
        patternsPreprocessing.put(Pattern.compile("([\".`,';:!?|\\-(){}]){3,}"), "\\.");
    }
}
