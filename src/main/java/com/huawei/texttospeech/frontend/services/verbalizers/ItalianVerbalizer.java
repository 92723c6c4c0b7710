/*
 * Turns Italian source text such as numbers, dates, clock times, durations, fractions, ranges and
 * Roman numerals into spoken Italian words, on top of the generic text verbalizer it extends.
 * Number words come from the injected number-to-words converter, driven by ItalianMetaNumber
 * objects that carry gender and related flags. Context-aware methods take a regex Matcher plus the
 * whole text: the text before and after the match is handed to the morphology analyzer to predict
 * that metadata, and the article synthesizer picks the indefinite-article form of "one". Plural
 * nouns come from simple ending rules plus an exception map that the constructor fills.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.ItalianMorphologyAnalyzer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.ItalianNumberToWords;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class ItalianVerbalizer extends AbstractTextVerbalizer<ItalianMetaNumber, ItalianNumberToWords> {

    public static final String FRACTION_TEMPLATE = "%s %s";
    /**
     * Placeholders are start value, start unit, end value, end unit. With empty units the result
     * ends in a space, which verbalizeRange removes with trim.
     */
    public static final String RANGE_TEMPLATE = "dal %s %s al %s %s";
    public static final String ARTERIAL_TENSION_TEMPLATE = "%s su %s";
    public static final String PREPOSITION_RANGE_TEMPLATE = "%s %s al %s %s";
    public static final String SIMPLE_RANGE_TEMPLATE = "da %s %s a %s %s ";
    public static final String UNO_WORD = "uno";
    public static final String UNA_WORD = "una";
    public static final String UN_WORD = "un";
    public static final String HOUR_WORD = "ora";
    public static final String MINUTE_WORD = "minuto";
    public static final String SECOND_WORD = "secondo";
    public static final String HALF_WORD = "un mezzo";
    /**
     * verbalizeTime picks this form for one hour when seconds are given, and ONE_HOUR_EXPR_2 when
     * they are not.
     */
    public static final String ONE_HOUR_EXPR_1 = "un'ora";
    public static final String ONE_HOUR_EXPR_2 = "uno";
    public static final String FLOATING_POINT_WORD = "virgola";
    public static final String FLOATING_POINT_SYMBOL_REG = ",";
    public static final String PER_WORD = " per ";
    public static final String AND_WORD = "e";

    /**
     * verbalizeFraction switches to the "x su y" form when numerator and denominator are both
     * above the low limit, or the denominator alone is above the high limit. For example, 11/12
     * and 3/250 use "su", while 3/4 and 12/8 do not.
     */
    public static final int FRACTION_FRATTO_LIMIT_LOW = 10;
    public static final int FRACTION_FRATTO_LIMIT_HIGH = 200;

    public static final String[] MONTH_NAMES = {"gennaio", "febbraio", "marzo", "aprile", "maggio", "giugno",
        "luglio", "agosto", "settembre", "ottobre", "novembre", "dicembre"};
    public static final String[] SHORT_MONTH_NAMES = {"Gen", "Feb", "Mar", "Apr", "Mag", "Giu", "Lug", "Ago", "Sett",
        "Ott", "Nov", "Dic"};
    public static final String PUNCTUATION_REG = "[.,():]";
    public static final String DOT_COMMA_REG = "[.,]";
    /**
     * These are bodies of character classes without the surrounding brackets, so callers can embed
     * them inside larger classes.
     */
    public static final String UPPER_CHARACTERS_REG = "A-ZÉÈÚÙÀÌÒ";
    public static final String LOWER_CHARACTERS_REG = "a-zéèúùàìò";
    public static final String DIGIT_SEPARATOR_REG = "\\.";
    public static final String MINUS_SIGN = "-";
    public static final String VOWELS = "AEIOUÉÈÙÀÌÒaeiouéèùàìò";

    /**
     * plural() maps a final 'o' or 'e' to 'i' and a final 'a' to 'e'. Since 'e' is both a
     * masculine singular and a feminine plural ending, a word ending in 'e' is always pluralised
     * to 'i'.
     */
    public static final char FEMININE_SINGULAR_ENDING = 'a';
    public static final char FEMININE_PLURAL_ENDING = 'e';
    public static final char MASCULINE_SINGULAR_ENDING_1 = 'o';
    public static final char MASCULINE_SINGULAR_ENDING_2 = 'e';
    public static final char MASCULINE_PLURAL_ENDING = 'i';

    /**
     * This array is parallel to NON_STANDARD_PLURALS, matched index by index in the constructor.
     * The other array must be at least as long, or construction throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] WORDS_WITH_NON_STANDARD_PLURALS = {"euro"};

    public static final String[] NON_STANDARD_PLURALS = {"euro"};
    public static final int SINGULAR = 1;
    public static final int PLURAL = 2;
    /**
     * String.matches tests the whole word, so a word after the number that starts with one of
     * these clusters keeps "uno" rather than "un". For example, "psicologo" matches "ps.+" and
     * "stato" matches "st.+", while "libro" matches neither. The pattern is lowercase only.
     */
    public static final String UNO_EXCEPTIONS_REG = "(y|x|z|gn|ng|ps|pn|s[bcdfgklmnprtv]).+";
    public static final String ORDINAL_SUFFIX_REG = "(º|ª|mo|esimo|\\/o)";
    /**
     * A previous word in this set makes verbalizeRomanInContext convert even the single letters I,
     * V, X and L, which otherwise may be ordinary words. The lookup uses the lowercased previous
     * word.
     */
    public static final Set<String> BEFORE_ROMAN_WORDS = Collections.unmodifiableSet(new HashSet<String>() {
        public static final long serialVersionUID = -15506213231102966L;
        {
            add("capitolo");
        }
    });

    public ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer;

    /**
     * This is the number of entries in the symbol and value arrays of verbalizeRomanInContext, and
     * it bounds the loop over them. It must change together with those arrays.
     */
    public static final int MAX_SIGNES_IN_ROMAN_NUMBER = 13;

    public ItalianMorphologyAnalyzer morphologyAnalyzer;
    public ItalianArticleSynthesizer articleSynthesizer;

    /**
     * Holds irregular singular-to-plural pairs, consulted by plural() before the ending rules.
     */
    public Map<String, String> pluralForms;

    public static String getVowels() {
        return VOWELS;
    }

    /**
     * All collaborators are stored as given. The irregular plural map is built from the two
     * parallel constant arrays.
     */
    public ItalianVerbalizer(FrontendContext context, ItalianNumberToWords numberToWords,
        ItalianMorphologyAnalyzer morphology, ItalianArticleSynthesizer articleSynthesizer,
                             ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer) {
        super(context, numberToWords);
        this.morphologyAnalyzer = morphology;
        this.articleSynthesizer = articleSynthesizer;
        this.arithmeticalExpressionVerbalizer = arithmeticalExpressionVerbalizer;
        pluralForms = new HashMap<>();
        for (int i = 0; i < WORDS_WITH_NON_STANDARD_PLURALS.length; i++) {
            pluralForms.put(WORDS_WITH_NON_STANDARD_PLURALS[i], NON_STANDARD_PLURALS[i]);
        }
    }

    @Override
    public String fromWord() {
        return "da";
    }

    @Override
    public String toWord() {
        return "a";
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return LOWER_CHARACTERS_REG;
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return UPPER_CHARACTERS_REG;
    } 
    
    /**
     * Returns the first non-blank character after capture group 1, or an empty string when only
     * whitespace follows. verbalizeIntegerInContext uses it to detect punctuation right after a
     * number.
     */
    private String getNextSymbol(Matcher currentSymbolMatcher, String text) {
		String nextSymbol = text.substring(currentSymbolMatcher.end(1)).trim();
		if (nextSymbol.length() > 0) {
			return nextSymbol.substring(0, 1);
		}
		return "";
	}
    
    private String getNextWord(Matcher currentSymbolMatcher, String text) {
		String wordsAfter = text.substring(currentSymbolMatcher.end(1)).trim().replaceAll(DOT_COMMA_REG, "");
		String nextWord = "";
		if (wordsAfter.length() > 0) {
			String[] wordArrayAfter = wordsAfter.trim().toLowerCase(Locale.ENGLISH).split(" ");
			if (wordArrayAfter.length > 0) {
				nextWord = wordArrayAfter[0];
			}
		} 
		return nextWord;
	}
    
    /**
     * True only for a non-empty run of ASCII digits, because matches() must cover the whole
     * string.
     */
    private boolean isDigit(String wordAfter) {
        return wordAfter.matches("\\d+");
    }

    public String prepositionReg() {
        return articleSynthesizer.getPrepositionReg();
    }

    public String articlesReg() {
        return articleSynthesizer.getArticleReg();
    }

    @Override
    public String digitSeparatorReg() {
        return DIGIT_SEPARATOR_REG;
    }

    /**
     * This is the same comma as FLOATING_POINT_SYMBOL_REG. The three-argument verbalizeFloat
     * passes it on as the separator.
     */
    @Override
    public String floatingPointSymbolReg() {
        return ",";
    }

    @Override
    public String floatingPointWord() {
        return FLOATING_POINT_WORD;
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    public String[] shortMonthNames() {
        return SHORT_MONTH_NAMES;
    }

    @Override
    public String ordinalSuffixReg() {
        return ORDINAL_SUFFIX_REG;
    }

    @Override
    public String perWord() {
        return " per ";
    }

    public ArithmeticalExpressionVerbalizer getArithmeticalExpressionVerbalizer() {
        return arithmeticalExpressionVerbalizer;
    }

    /**
     * Any gender other than feminine from the analyzer, including neuter or null, falls back to
     * masculine. The word itself is stored on the metadata as well.
     */
    @Override
    public ItalianMetaNumber numberMetaOf(String nextWord) {
        ItalianMetaNumber defaultMeta = new ItalianMetaNumber();
        defaultMeta.setNextWord(nextWord);
        GenderEuropean gender = morphologyAnalyzer.getGenderOfWord(nextWord);
        if (gender == GenderEuropean.FEMININE) {
            defaultMeta.setGender(GenderEuropean.FEMININE);
        } else {
            defaultMeta.setGender(GenderEuropean.MASCULINE);
        }
        return defaultMeta;
    }

    public ItalianArticleSynthesizer getArticleSynthesizer() {
        return articleSynthesizer;
    }

    /**
     * Only exactly 1 keeps the singular, so 0 is pluralised too. Unboxing means a null amount
     * throws NullPointerException.
     */
    @Override
    public String plural(String singular, Long amount) {
        if (amount == 1L) {
            return singular;
        }
        return plural(singular, PLURAL);
    }

    /**
     * An empty word is returned at once, which also keeps charAt from failing. Traced: "minuto"
     * gives "minuti", "ora" gives "ore", "secondo" gives "secondi", "euro" comes from the map
     * unchanged, and a word ending in a consonant or accented vowel is returned as is.
     */
    @Override
    public String plural(String singular, int amount) {
        if ((singular.length() == 0) || (amount == 1)) {
            return singular;
        }
        if (pluralForms.containsKey(singular)) {
            return pluralForms.get(singular);
        }
        String plural;
        char lastChar = singular.charAt(singular.length() - 1);
        if ((lastChar == MASCULINE_SINGULAR_ENDING_1) || (lastChar == MASCULINE_SINGULAR_ENDING_2)) {
            plural = singular.substring(0, singular.length() - 1) + MASCULINE_PLURAL_ENDING;
        } else if (lastChar == FEMININE_SINGULAR_ENDING) {
            plural = singular.substring(0, singular.length() - 1) + FEMININE_PLURAL_ENDING;
        } else {
            plural = singular;
        }
        return plural;
    }

    /**
     * Day 1 is converted with its own metadata (non-default flags, masculine, count 1) rather than
     * the default one, so the first of the month can be worded differently. Month and year go
     * through verbalizeMonthByIdx and verbalizeYear.
     */
    @Override
    public String verbalizeDate(int day, int month, int year) {
        if (day == 1) {
            return String
                    .format(Locale.ROOT, "%s %s %s",
                            numberToWords.convert(day, new ItalianMetaNumber(false, GenderEuropean.MASCULINE, 1)),
                            verbalizeMonthByIdx(month), verbalizeYear(year));
        }
        return String.format(Locale.ROOT, "%s %s %s", 
        		numberToWords.convert(day, new ItalianMetaNumber()),
                verbalizeMonthByIdx(month), verbalizeYear(year));
    }

    /**
     * Uses the same day-1 special case as verbalizeDate, without the year.
     */
    @Override
    public String verbalizeDay(int day, int month) {
        ItalianMetaNumber metaForNumber = day == 1
                ? new ItalianMetaNumber(false, GenderEuropean.MASCULINE, 1)
                        : new ItalianMetaNumber();
        return String.format(Locale.ROOT, "%s %s", 
        		numberToWords.convert(day, metaForNumber),
                verbalizeMonthByIdx(month));
    }

    /**
     * Both parts must be numeric strings, or Long.valueOf throws NumberFormatException. The
     * numerator must also fit an int for Integer.parseInt. Traced: 1/2 gives HALF_WORD. 15/16 and
     * 3/300 give "numerator su denominator". 3/4 gives numerator words followed by the denominator
     * converted with non-cardinal metadata carrying the numerator as its count. In that last
     * branch, a numerator of 1 becomes "un".
     */
    public String verbalizeFraction(String numerator, String denominator) {
        String fraction = null;
        Long denominatorAsLong = Long.valueOf(denominator);
        Long numeratorAsLong = Long.valueOf(numerator);
        boolean isHalf = (numeratorAsLong == 1) && (denominatorAsLong == 2);

        if (isHalf) {
           fraction =  HALF_WORD;
        } else {
            ItalianMetaNumber meta = new ItalianMetaNumber(true, GenderEuropean.NEUTER,
                Integer.parseInt(numerator));
            ItalianMetaNumber metaDen;
            if (((denominatorAsLong > FRACTION_FRATTO_LIMIT_LOW) && (numeratorAsLong > FRACTION_FRATTO_LIMIT_LOW))
                    || (denominatorAsLong > FRACTION_FRATTO_LIMIT_HIGH)) {
                metaDen = new ItalianMetaNumber(true, numeratorAsLong.intValue());
                fraction =  String.format(Locale.ROOT, ARTERIAL_TENSION_TEMPLATE,
                        verbalizeInteger(numerator, meta), verbalizeInteger(denominator, metaDen));
            }else {
                metaDen = new ItalianMetaNumber(false, numeratorAsLong.intValue());
                String numeratorWord = numeratorAsLong == 1 ? UN_WORD : verbalizeInteger(numerator, meta);
                fraction = String.format(Locale.ROOT, FRACTION_TEMPLATE, numeratorWord, verbalizeInteger(denominator, metaDen));
            }
        }
        return fraction;
    }

    /**
     * Both parts are inserted exactly as passed, with no number conversion, so callers supply
     * ready-made words.
     */
    public String verbalizeImproperFraction(String numerator, String denominator) {
        return String.format(Locale.ROOT, ARTERIAL_TENSION_TEMPLATE, numerator, denominator);
    }
    
    /**
     * Capture group 1 must hold the digits. When the number comes out as "uno" or "una" and the
     * next character is one of . , ( ) :, the standalone "uno" is used. Otherwise the article
     * synthesizer chooses the form from the surrounding text and metadata.
     */
    public String verbalizeIntegerInContext(Matcher currentSymbolMatcher, String text) {
        ItalianMetaNumber meta = getNumberMeta(currentSymbolMatcher, 1, text);
        String integer = verbalizeInteger(currentSymbolMatcher.group(1), meta);
        if (integer.equals(UNO_WORD) || integer.equals(UNA_WORD)) {
        	String nextSymbol = getNextSymbol(currentSymbolMatcher, text);
        	if (nextSymbol.matches(PUNCTUATION_REG)) {
        		return UNO_WORD;
			}
        	return articleSynthesizer.getIndefiniteArticle(currentSymbolMatcher, text, meta);
        }
        return integer;
    }

    /**
     * Despite the variable names, the whole text before the group and the whole text after it are
     * passed on, with every dot and comma removed. The morphology analyzer predicts the number's
     * metadata from them.
     */
    public ItalianMetaNumber getNumberMeta(Matcher matcher, int groupNumber, String text) {
        String wordBefore = text.substring(0, matcher.start(groupNumber)).trim().replaceAll(DOT_COMMA_REG, "");
        String wordsAfter = text.substring(matcher.end(groupNumber)).trim().replaceAll(DOT_COMMA_REG, "");
        return morphologyAnalyzer.predictMeta(wordBefore, wordsAfter);
    }

    public ItalianMetaNumber getNumberMeta(Matcher currentSymbolMatcher, String text) {
        return getNumberMeta(currentSymbolMatcher, 1, text);
    }

    /**
     * This overload mirrors the java.util.regex version for com.google.code.regexp matchers,
     * always reading group 1.
     */
    public ItalianMetaNumber getNumberMeta(com.google.code.regexp.Matcher currentSymbolMatcher,
            String text) {
        return getNumberMeta(currentSymbolMatcher, 1, text);
    }

    /**
     * The month is 1-based and indexes MONTH_NAMES directly, so 0 or 13 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String verbalizeMonthYear(int month, int year) {
        return MONTH_NAMES[month - 1] + " " + verbalizeYear(year);
    }

    /**
     * The rules are checked in order. A following dot or comma gives "uno". A following word
     * longer than one character that is not all digits and not in UNO_EXCEPTIONS_REG gives "un".
     * Everything else gives "uno". For example, "libro" gives "un", while "zaino", "a" and "12"
     * give "uno".
     */
    public String verbalizeOne(String symbolAfter, String wordAfter) {
		if (symbolAfter.matches(DOT_COMMA_REG)) {
        	return UNO_WORD;
        } else if ((wordAfter.length() > 1) && !isDigit(wordAfter)
                && !(wordAfter.matches(UNO_EXCEPTIONS_REG))) {
            return UN_WORD;
        }
        return UNO_WORD;
	}

    /**
     * Punctuation wins over gender. After that, feminine gives "una" and every other gender gives
     * "un".
     */
    public String verbalizeOne(String symbolAfter, ItalianMetaNumber meta) {
        if (symbolAfter.matches(DOT_COMMA_REG)) {
            return UNO_WORD;
        }
        switch (meta.gender()) {
            case FEMININE:
                return UNA_WORD;
            default:
                return UN_WORD;
        }
    }

    /**
     * Works like verbalizeFraction, including the 1/2 case and "un" for a numerator of 1, but it
     * never switches to the "su" form, whatever the sizes.
     */
    public String verbalizeOrdinalFraction(String numerator, String denominatorOrdinal) {
        String denominator = denominatorOrdinal;
        Long denominatorAsLong = Long.valueOf(denominatorOrdinal);
        Long numeratorAsLong = Long.valueOf(numerator);
        boolean isHalf = (numeratorAsLong == 1) && (denominatorAsLong == 2);

        String fraction = null;
        if (isHalf) {
            fraction = HALF_WORD;
        } else {
            ItalianMetaNumber metaNum = new ItalianMetaNumber(true, GenderEuropean.NEUTER,
                numeratorAsLong.intValue());
            ItalianMetaNumber metaDen = new ItalianMetaNumber(false, numeratorAsLong.intValue());
            String numeratorWord = numeratorAsLong == 1 ? UN_WORD : verbalizeInteger(numerator, metaNum);
            fraction = String.format(Locale.ROOT, FRACTION_TEMPLATE, numeratorWord, verbalizeInteger(denominator, metaDen));
        }
        return fraction;
    }

    
    @Override
    public String verbalizeRange(String startRange, String endRange) {
    	String startUnit = "";
    	String endUnit = "";
    	return verbalizeRange(startRange, startUnit, endRange, endUnit);
    }

    /**
     * The result has the form "dal <start> <unit> al <end> <unit>". Trimming drops only the
     * trailing space left by an empty end unit.
     */
    public String verbalizeRange(String startRange, String startUnit, String endRange, String endUnit) {
        return String.format(Locale.ROOT, RANGE_TEMPLATE, startRange, startUnit, endRange, endUnit).trim();
    }

    /**
     * arg1 comes before the preposition template, so the output reads "arg1 arg2 arg3 al arg4
     * arg5".
     */
    public String verbalizeRange(String arg1, String arg2, String arg3, String arg4, String arg5) {
        return String.format(Locale.ROOT, "%s " + PREPOSITION_RANGE_TEMPLATE, arg1, arg2, arg3, arg4, arg5).trim();
    }

    /**
     * The whole match (group 0) is the candidate, while the previous word and the metadata are
     * located through group 1. A candidate is converted if the previous word is listed in
     * BEFORE_ROMAN_WORDS, if it is anything but a lone I, V, X or L, or if the analyzer predicts
     * an ordinal. Otherwise the original text is returned unchanged.
     */
    public String verbalizeRomanInContext(Matcher currentSymbolMatcher, String text) {
        int romanNumberCandidateInt = 0;
        String[] romanSymbols = new String[] { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV",
                "I" };
        int[] values = new int[] { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
        String romanNumerCandidate = currentSymbolMatcher.group(0);
        String sentPart1 = text.substring(0, currentSymbolMatcher.start(0)).trim().replaceAll(DOT_COMMA_REG, "");
        String sentPart2 = text.substring(currentSymbolMatcher.end(0)).trim().replaceAll(DOT_COMMA_REG, "");
        // single letters like "I" may be ordinary words, e.g. "I bimbi"
        String lastWord = getPreviousWord(currentSymbolMatcher, text).toLowerCase(Locale.ITALIAN);
        if (BEFORE_ROMAN_WORDS.contains(lastWord)
                || !(romanNumerCandidate.equals("V") || romanNumerCandidate.equals("X")
                || romanNumerCandidate.equals("I")
                || romanNumerCandidate.equals("L"))
                || morphologyAnalyzer.predictOrdinal(sentPart1, sentPart2)) {

            // Greedy conversion walks the symbols from largest to smallest. For "XIV": X adds 10
            // and moves the position to 1, IX and V do not match at position 1, and IV adds 4 to
            // reach 14. Characters that are never matched are simply left out of the sum.
            int romanSignPosition = 0;
            for (int i = 0; i < MAX_SIGNES_IN_ROMAN_NUMBER; i++) {
                String romanSign = romanSymbols[i];
                int value = values[i];
                // consume every repetition of the current sign
                while (romanSign.length() + romanSignPosition <= romanNumerCandidate.length()
                    && romanNumerCandidate.substring(romanSignPosition, romanSign.length() + romanSignPosition)
                    .equals(romanSign)) {
                    romanNumberCandidateInt = romanNumberCandidateInt + value;
                    // move to the next position inside the candidate string
                    romanSignPosition = romanSignPosition + romanSign.length();
                    if ((romanNumerCandidate.length() < romanSign.length() + romanSignPosition)) {
                        break;
                    }
                }
            }
            // The context metadata is reused with its cardinal flag cleared, so the arabic value
            // is spoken in non-cardinal form, for example after "capitolo".
            ItalianMetaNumber metaArabic = getNumberMeta(currentSymbolMatcher, text);
            metaArabic.setCardinal(false);
            return ItalianVerbalizer.this.verbalizeInteger(Integer.toString(romanNumberCandidateInt),
                    metaArabic);
        }
        return currentSymbolMatcher.group(0);
    }   

    /**
     * All four-, five-, two- and three-argument forms join their pieces with single spaces and put
     * toWord() "a" between the start and end parts. Only the four- and two-argument forms prepend
     * fromWord() "da".
     */
    public String verbalizeSimpleRange(String arg1, String arg2, String arg3, String arg4) {
        return StringUtils.join(" ", fromWord(), arg1, arg2, toWord(), arg3, arg4);
    }

    public String verbalizeSimpleRange(String arg1, String arg2, String arg3, String arg4, String arg5) {
        return StringUtils.join(" ", arg1, arg2, arg3, toWord(), arg4, arg5);
    }

    public String verbalizeSimpleRange(String arg1, String arg2) {
        return verbalizeSimpleRange(fromWord(), arg1, arg2);
    }

    public String verbalizeSimpleRange(String arg1, String arg2, String arg3) {
        return StringUtils.join(" ", arg1, arg2, toWord(), arg3);
    }

    /**
     * Traced with hours=1, minutes=30 and no seconds: "uno " and then "e <trenta>". With seconds
     * given, hours become "un'ora" or "<n> ore", and minutes and seconds get their unit nouns.
     * Minutes of 0 without seconds add nothing, so the result keeps a trailing space. Seconds are
     * read only when minutes are also present. Negative hours, or minutes and seconds outside 0 to
     * 59, throw IllegalArgumentException.
     */
    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        StringBuilder result = new StringBuilder();
        if (hours != null) {
            if (hours == 1) {
                if (seconds != null) {
                    result.append(ONE_HOUR_EXPR_1).append(" ");
                } else {
                    result.append(ONE_HOUR_EXPR_2).append(" ");
                }
            } else if (hours >= 0) {
                result.append(numberToWords.convert(hours, new ItalianMetaNumber())).append(" ");
                if (seconds != null) {
                    result.append(plural(HOUR_WORD, hours)).append(" ");
                }
            } else {
                throw new IllegalArgumentException(
                        String.format(Locale.ROOT, "Illegal number of time units, it is %s.", hours));
            }
        }
        if (minutes != null) {
            if ((minutes >= 0) && (minutes < 60)) {
                if (seconds != null) {
                    result.append(numberToWords.convert(minutes, new ItalianMetaNumber())).append(" ")
                    .append(plural(MINUTE_WORD, minutes));
                } else if (minutes != 0) {
                    result.append(AND_WORD).append(" ")
                    .append(numberToWords.convert(minutes, new ItalianMetaNumber()));
                }
            } else {
                throw new IllegalArgumentException(
                        String.format(Locale.ROOT, "Illegal number of time units, it is %s.", minutes));
            }
        }
        if ((minutes != null) && (seconds != null)) {
            if ((seconds >= 0) && (seconds < 60)) {
                result.append(" ").append(numberToWords.convert(seconds, new ItalianMetaNumber())).append(" ")
                .append(plural(SECOND_WORD, seconds));
            } else {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                    "Illegal number of time units, it is %s.", seconds));
            }
        }
        return result.toString();
    }

    /**
     * Each present unit is written as words plus a unit noun that plural() adjusts by count.
     * Connectors give "h ore m minuti e s secondi" when all three are present, and a single " e "
     * between any two present units. Unlike verbalizeTime, this method does not check ranges.
     */
    public String verbalizeArbitraryTimex(Integer hours, Integer minutes, Integer seconds) {
        StringBuilder result = new StringBuilder();
        ItalianMetaNumber meta = new ItalianMetaNumber();
        if (hours != null) {
            result.append(verbalizeInteger(Integer.toString(hours), meta))
            .append(" ").append(plural(HOUR_WORD, hours));
            if ((minutes != null) && (seconds != null)) {
                result.append(" ");
            } else if ((minutes != null) || (seconds != null)) {
                result.append(" ").append(AND_WORD).append(" ");
            }
        }
        if (minutes != null) {
            result.append(verbalizeInteger(Integer.toString(minutes), meta)).append(" ")
            .append(plural(MINUTE_WORD, minutes));
            if (seconds != null) {
                result.append(" ").append(AND_WORD).append(" ");
            }
        }
        if (seconds != null) {
            result.append(verbalizeInteger(Integer.toString(seconds), meta)).append(" ")
            .append(plural(SECOND_WORD, seconds));
        }
        return result.toString();
    }

    /**
     * Years use default metadata, so the year is spoken as a plain number.
     */
    @Override
    public String verbalizeYear(int year) {
        return numberToWords().convert(year, new ItalianMetaNumber()); 
    }

    /**
     * Feminine metadata returns "una" before any other check, even when punctuation follows.
     * Otherwise the rules match the two-string overload.
     */
    public String verbalizeOne(String symbolAfter, String wordAfter, ItalianMetaNumber meta) {
		if (meta.gender() == GenderEuropean.FEMININE) {
            return UNA_WORD;
        }
        if (symbolAfter.matches(DOT_COMMA_REG)) {
            return UNO_WORD;
        } else if ((wordAfter.length() > 1) && !isDigit(wordAfter)
                && !(wordAfter.matches(UNO_EXCEPTIONS_REG))) {
            return UN_WORD;
        }
        return UNO_WORD;
	}

    @Override
    public String verbalizeFloat(String arg1, String arg2, ItalianMetaNumber meta) {
        return verbalizeFloat(arg1, arg2, floatingPointSymbolReg(), meta);
    }

    /**
     * The metadata is not used here. The last argument passed on is true exactly when the integer
     * part has no leading minus sign.
     */
    public String verbalizeFloat(String arg1, String arg2, String arg3, ItalianMetaNumber meta) {
        return numberToWords.verbalizeFloat(arg1, arg2, arg3, !arg1.startsWith(MINUS_SIGN));
    }

    /**
     * Dots and commas become spaces rather than being removed, and the text is trimmed again
     * before splitting. For "Vedi capitolo.", the steps give "Vedi capitolo " and then the token
     * "capitolo". The result is the last space-separated token, lowercased, or an empty string
     * when nothing precedes group 1.
     */
    public String getPreviousWord(Matcher currentSymbolMatcher, String text) {
		String wordsBefore = text.substring(0, currentSymbolMatcher.start(1)).trim().replaceAll(DOT_COMMA_REG," ");
		String previousWord = "";
		if (wordsBefore.length() > 0) {
			String[] wordArrayBefore = wordsBefore.trim().toLowerCase(Locale.ENGLISH).split(" ");
			if (wordArrayBefore.length > 0) {
				previousWord = wordArrayBefore[wordArrayBefore.length - 1];
			} 
		}
		return previousWord;
	}

    public ItalianMetaNumber getNumberMeta(com.google.code.regexp.Matcher matcher, 
    		int groupNumber, String text) {
        String wordBefore = text.substring(0, matcher.start(groupNumber)).trim().replaceAll(DOT_COMMA_REG, "");
        String wordsAfter = text.substring(matcher.end(groupNumber)).trim().replaceAll(DOT_COMMA_REG, "");
        return morphologyAnalyzer.predictMeta(wordBefore, wordsAfter);
    }

    /**
     * Fixes the Italian locale for the base implementation's character-by-character spelling.
     */
    @Override
    public String spellUppercaseWordCharacterwise(String word) {
        return spellUppercaseWordCharacterwise(word, Locale.ITALY);
    }
}
