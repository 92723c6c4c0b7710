/*
 * Elides the French words de, le, la, te, me and que before a word that starts with a vowel sound,
 * so "le arbre" becomes "l'arbre". The constructor builds two regexes from the verbalizer's letter
 * class: one finds a candidate and its following word, the other cuts a final letter. replace
 * scans a lowercased copy of the text and filters each candidate through the exemption set and
 * wordStartsWithVowelSound. It then splices the elided form into the original text and rescans.
 */
package com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.replacers.Replacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrenchContractionProcessor implements Replacer {
    public static final String FRENCH_VOWEL_SOUND_LETTERS = "aàâeéèêëiîïoôöœuúùûüÿ";
    public static final String APOSTROPHE = "'";
    public static final List<String> WORDS_TO_CONTRACT = Arrays.asList("de", "le", "la", "te", "me", "que");
    /**
     * Compared against the inflector's normal form of the following word, not the surface text; a
     * word in this set blocks elision even though its first letter passes
     * wordStartsWithVowelSound.
     */
    public static final Set<String> NO_CONTRACTION_GOVERNED_WORDS =
            new HashSet<>(Arrays.asList("onze", "huit", "hibou", "hauteur"));
    public static final char H_LETTER_NONCAPITAL = 'h';
    public static final char Y_LETTER_NONCAPITAL = 'y';
    public static final String H_LETTER = "h";
    public static final String Y_LETTER = "y";

    /**
     * Group 2 is the candidate with its trailing whitespace, e.g. "que ", which is the span that
     * gets replaced; group 4 is the following word.
     */
    public static final Integer CONTRACTED_WORD_MATCHER_GROUP = 2;
    public static final Integer GOVERNED_WORD_MATCHER_GROUP = 4;

    public final FrenchInflector inflector;

    public final String allCharactersRegex;
    public final Pattern lastLetterAndWhitespace;
    public final Pattern contractionCandidateRegex;

    public FrenchContractionProcessor(final Verbalizer verbalizer, final FrenchInflector frenchInflector) {
        Objects.requireNonNull(verbalizer);
        Objects.requireNonNull(frenchInflector);

        inflector = frenchInflector;
        allCharactersRegex = verbalizer.allCharactersReg();
        lastLetterAndWhitespace = Pattern.compile(new StringBuilder().append("[").append(allCharactersRegex).append("]")
                .append("\\s+$").toString());

        final String contractionWords = new StringBuilder().append("((")
                .append(StringUtils.join("|", WORDS_TO_CONTRACT)).append(")\\s+)")
                .toString();

        final String afterFirstCharacter = new StringBuilder().append("[").append(allCharactersRegex).append("]")
                .toString();
        final String wordBeforeLastLetter =
                new StringBuilder().append(contractionWords).append("(")
                        .append("[" + FRENCH_VOWEL_SOUND_LETTERS + H_LETTER + Y_LETTER + "]").append(afterFirstCharacter).append("+")
                        .toString(); // >= 2 letters

        // The candidate must start the text or follow a non-letter other than a hyphen, so "le"
        // inside "elle" is not matched. The following word must begin with a vowel-list letter, h
        // or y, have at least two letters and end at a non-letter or the end.
        String contractionCandidateReg = new StringBuilder().append("(?<=[^").append(allCharactersRegex)
                .append("\\-]|^)(")
                .append(wordBeforeLastLetter).append("))(?=[^").append(allCharactersRegex).append("]|$)").toString();
        contractionCandidateRegex =
                Pattern.compile(contractionCandidateReg);
    }

    /**
     * "que " gives "qu'" and "de   " gives "d'": the last letter and the whole whitespace run
     * become one apostrophe.
     */
    private String contract(String word) {
        word.length();

        return lastLetterAndWhitespace.matcher(word).replaceFirst(APOSTROPHE);
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        Matcher matcher = contractionCandidateRegex.matcher(tokenizedText.text.toLowerCase(Locale.ENGLISH));
        while (matcher.find()) {
            String governedWord = matcher.group(GOVERNED_WORD_MATCHER_GROUP);
            String governedWordNormal = inflector.getNormalForm(governedWord);

            // An exempt governed word is skipped on its own; later candidates in the same text
            // are still checked.
            if (NO_CONTRACTION_GOVERNED_WORDS.contains(governedWordNormal)) {
                continue;
            }

            if (wordStartsWithVowelSound(governedWord)) {
                int wordValStart = matcher.start(CONTRACTED_WORD_MATCHER_GROUP);
                int wordValEnd = matcher.end(CONTRACTED_WORD_MATCHER_GROUP);
                String orig = matcher.group(CONTRACTED_WORD_MATCHER_GROUP);


                String contractedWord = contract(orig);
                tokenizedText.text = new StringBuilder(tokenizedText.text)
                        .replace(wordValStart, wordValEnd, contractedWord).toString();
                // The splice shortens the text ("le arbre" to "l'arbre" drops two characters), so
                // the old offsets are stale; a fresh matcher restarts at the beginning, and the
                // elided word no longer matches the candidate regex.
                matcher = contractionCandidateRegex.matcher(tokenizedText.text.toLowerCase(Locale.ENGLISH));
            }
        }
        return tokenizedText;
    }

    public boolean wordStartsWithVowelSound(String word) {
        if (word.isEmpty()) {
            return false;
        }

        String wordNormal = word.toLowerCase(Locale.ENGLISH);

        char firstLetter = wordNormal.charAt(0);
        int vowelIndex = FRENCH_VOWEL_SOUND_LETTERS.indexOf(firstLetter);
        if (vowelIndex > -1) {
            return true;
        }

        if (wordNormal.length() <= 1) {
            return false;
        }

        // A leading y counts as a vowel sound only when the rest does not start with one: "yeux"
        // gives false because "eux" does, "ypérite" gives true because "périte" does not.
        if (firstLetter == Y_LETTER_NONCAPITAL) {
            return !wordStartsWithVowelSound(wordNormal.substring(1));
        }

        // Every h-word of two or more letters passes here; particular h-words are held back by
        // NO_CONTRACTION_GOVERNED_WORDS in replace.
        if (firstLetter == H_LETTER_NONCAPITAL) {
            return true;
        }

        return false;
    }
}
