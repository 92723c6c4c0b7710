/*
 * Spanish rules for a generic text verbalizer: turning dates, times, ranges and decimals into
 * Spanish words, guessing noun gender, forming plurals and supplying Spanish letter classes and
 * month-name patterns. genderOf checks exception lists and then ordered suffix patterns, and
 * numberMetaOf wraps its result in a SpanishMetaNumber for numberToWords. The time, date and year
 * methods instead build fixed-gender metas. The currency key set is read once in the constructor
 * from the inherited setFullCurrencyKeySet.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.SpanishNumberToWords;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanishVerbalizer extends AbstractTextVerbalizer<SpanishMetaNumber, SpanishNumberToWords> {

    /**
     * Fractional parts longer than this get 1 as the grouping argument of
     * verbalizeIntegerAsSequence, and shorter ones get 2.
     */
    public static final int FLOAT_PART_LENGTH = 2;
    public static final String RANGE_FORMAT_STRING = "de %s a %s";
    public static final String PUNTO = "punto";
    public static final String ZERO_STR = "0";

    /**
     * Lookups are exact and case-sensitive, so capitalised entries such as "Ayer" or "Aquí" match
     * only in that form.
     */
    public static final Set<String> AUX_WORDS_NEUTER = new HashSet<String>(Arrays.asList(
        "a", "ante", "bajo", "cabe", "con", "contra", "de", "desde", "durante", "en", "entre", "hacia", "hasta",
        "mediante",
        "para", "por", "según", "sin", "sobre", "tras", "versus", "y", "e", "ni", "no", "tanto", "así", "igual", "lo",
        "pero",
        "mas", "sino", "mientras", "u", "o", "bien", "ya", "sea", "fuera", "porque", "dado", "visto", "pues", "como",
        "si",
        "que", "aunque", "aun", "salvo", "cada", "luego", "conque", "el", "los", "la", "las", "un", "uno", "unos",
        "una",
        "unas", "al", "del", "Ayer", "hoy", "nunca", "ahora", "frecuentemente", "antes", "Aquí", "ahí", "allí", "allá",
        "acá",
        "cerca", "lejos", "arriba", "abajo", "delante", "detrás", "enfrente", "encima", "debajo", "donde", "mal",
        "cuidadosamente",
        "mejor", "peor", "Mucho", "poco", "más", "menos", "bastante", "nada", "cuanto", "Sí", "bueno", "obviamente",
        "también",
        "tampoco", "apenas", "jamás", "Quizá", "probablemente", "seguramente", "acaso", "Demás", "inclusive", "aún",
        "además",
        "aparte", "incluso", "entonces", "es", "esto", "vale", "mira", "oye", "este", "casi", "fíjate", "me", "vaya",
        "qué"));

    /**
     * Nouns forced to feminine whatever their ending; genderOf checks this set before the
     * masculine set and before any suffix rule.
     */
    public static final Set<String> FEMALE_GENDER_EXCEPTIONS = new HashSet<String>(Arrays.asList(
        "foto", "mano", "radio", "moto", "dinamo", "disco", "libido", "polio", "flor", "mujer", "coliflor", "labor",
        "tos",
        "miel",
        "sal", "cárcel", "imagen", "noche", "parte", "gente", "tarde", "clase", "nieve", "nube", "fuente", "sangre",
        "fotos", "manos", "rádios", "motos", "dinamos", "discos", "libidos", "polios", "flores", "mujeres",
        "coliflores", "labores", "toses", "mieles", "sales", "cárceles", "imágenes", "noches", "partes", "tardes",
        "clases",
        "nieves", "nubes", "fuentes", "especie", "especies"));
    /**
     * Forced masculine; checked after the feminine set, so a word in both sets would come out
     * feminine.
     */
    public static final Set<String> MALE_GENDER_EXCEPTIONS = new HashSet<String>(Arrays.asList(
        "día", "sofá", "tranvía", "pijama", "cura", "planeta", "cometa", "mediodía", "nirvana", "Papa",
        "acta", "análisis", "énfasis", "pie", "cima", "trama", "sistema", "programa", "tema", "diploma",
        "fantasma", "idioma", "clima", "problema", "drama", "poema", "síntoma", "aroma", "carisma", "dilema", "cisma",
        "diafragma",
        "dogma", "emblema", "enigma", "esquema", "estigma", "hematoma", "karma", "lema", "lexema", "mapa", "prisma",
        "sofisma",
        "telegrama", "tema", "teorema", "trauma", "electrocardiograma",
        "días", "sofás", "tranvías", "pijamas", "curas", "planetas", "cometas", "mediodías", "nirvanas", "Papas",
        "actas",
        "análisis", "énfasis", "pies", "cimas", "tramas", "sistemas", "programas", "temas", "diplomas",
        "fantasmas", "idiomas", "climas", "problemas", "dramas", "poemas", "síntomas", "aromas", "carismas",
        "dilemas", "cismas", "diafragmas",
        "dogmas", "emblemas", "enigmas", "esquemas", "estigmas", "hematomas", "karmas", "lemas", "lexemas", "mapas",
        "prismas", "sofismas",
        "telegramas", "temas", "teoremas", "traumas", "electrocardiogramas"));

    /**
     * verbalizeDay indexes this with month - 1, so month must be 1 to 12 or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static final String[] MONTH_NAMES = new String[]{"enero", "febrero", "marzo", "abril", "mayo", "junio",
        "julio", "agosto", "septiembre", "octubre", "noviembre", "diciembre"};

    /**
     * Regex fragments, not plain words: "\\.?" makes the abbreviation's trailing dot optional.
     */
    public static final String[] MONTH_NAMES_SHORTENED = {"en\\.?", "ene", "feb\\.?", "febr\\.?", "marzo", "mar\\.?",
        "mzo\\.?", "abr\\.?", "mayo", "may\\.?", "my\\.?", "jun\\.?", "jul\\.?",
        "ag\\.?", "agt\\.?", "agto\\.?", "set\\.?", "sept\\.?", "setbre\\.?", "oct\\.?", "nov\\.?",
        "novbre\\.?", "dic\\.?", "dicbre\\.?"};

    /**
     * Tried in order: this first, then MASCULINE_ENDS_FIRST, then FEMININE_ENDS_SECOND. "canción"
     * hits "ción" and is feminine; "ciudad" misses the first two and hits "d" in the third, so it
     * is feminine; "reloj" matches none and falls to masculine.
     */
    public static final Pattern FEMININE_ENDS_FIRST = Pattern.compile("(ción|sión|umbre|is|ie|ciones|siones|umbres|" +
        "as|des)$");
    public static final Pattern MASCULINE_ENDS_FIRST = Pattern.compile("([orslneéuúí]|os|es)$");
    public static final Pattern FEMININE_ENDS_SECOND = Pattern.compile("[aád]$");
    /**
     * Endings that take a bare "s" in plural ("libro" gives "libros"); any other ending takes "es"
     * ("flor" gives "flores", "reloj" gives "relojes").
     */
    public static final Pattern PLURAL_SIMPLE_END = Pattern.compile("([oóaáeébcfgkmpqt]|ch)$");

    public final Set<String> currencyKeySet;

    public SpanishVerbalizer(FrontendContext frontendContext, SpanishNumberToWords numberToWords) {
        super(frontendContext, numberToWords);

        this.currencyKeySet = setFullCurrencyKeySet();
    }

    /**
     * Only the first space-separated word is judged, so "casa grande" is judged as "casa". A
     * leading space makes that word empty, and an empty word matches no rule, so it defaults to
     * masculine.
     */
    public GenderEuropean genderOf(String text) {
        if (text.contains(" ")) {
            String[] firstWord = text.split(" ");
            text = firstWord[0];
        }

        if (FEMALE_GENDER_EXCEPTIONS.contains(text)) return GenderEuropean.FEMININE;
        if (MALE_GENDER_EXCEPTIONS.contains(text)) return GenderEuropean.MASCULINE;

        if (FEMININE_ENDS_FIRST.matcher(text).find()) return GenderEuropean.FEMININE;
        if (MASCULINE_ENDS_FIRST.matcher(text).find()) return GenderEuropean.MASCULINE;
        if (FEMININE_ENDS_SECOND.matcher(text).find()) return GenderEuropean.FEMININE;

        return GenderEuropean.MASCULINE;
    }

    /**
     * True only when the whole string is ASCII letters with an accented vowel in every repeated
     * group. "café" passes, but "café con" fails on the space and "año" fails because ñ is outside
     * [A-Za-z].
     */
    public boolean hasAccentVowels(String text) {
        return text.matches("([A-Za-z]*[ÁÉÍÓÚÜáéíóúü][A-Za-z]*)+");
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    /**
     * Full names come first and the 24 short patterns follow, giving 36 entries; an index into the
     * result does not map to a month number.
     */
    public String[] langMonthNamesFull() {
        String[] monthsFullNames = new String[langMonthNames().length + langMonthNamesShort().length];
        System.arraycopy(langMonthNames(), 0, monthsFullNames, 0, langMonthNames().length);
        System.arraycopy(langMonthNamesShort(), 0, monthsFullNames, langMonthNames().length, langMonthNamesShort()
            .length);

        return monthsFullNames;
    }

    public String[] langMonthNamesShort() {
        return MONTH_NAMES_SHORTENED;
    }

    @Override
    public String ordinalSuffixReg() {
        // Spanish has no ordinal suffix pattern here, so any caller reaching this gets an
        // exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public String plural(String singular, int number) {
        // Zero is not caught here and takes the plural ("cero horas"); the next check rejects only
        // negatives.
        if (number == 1) return singular;
        if (number <= 1 && number != 0) throw new IllegalArgumentException("Plural form with negative number.");
        Matcher m = PLURAL_SIMPLE_END.matcher(singular);
        if (m.find()) return StringHelper.concat(singular, "s");
        return StringHelper.concat(singular, "es");
    }

    @Override
    public String spellUppercaseWordCharacterwise(String upperCaseWord) {
        // Puts a comma after the superclass's character-by-character spelling.
        return StringHelper.appendTwo(new StringBuilder(), super.spellUppercaseWordCharacterwise(upperCaseWord), ",");
    }

    @Override
    public String verbalizeDate(int day, int month, int year) {
        // Example: (5, 3, 2020) gives the day words, " de marzo", " del año " and then the year
        // words.
        return verbalizeDay(day, month) + " del año " + verbalizeYear(year);
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return numberToWords.convert(day, new SpanishMetaNumber(true, GenderEuropean.NEUTER)) + " de " + MONTH_NAMES[month - 1];
    }

    @Override
    public String verbalizeRange(String from, String to) {
        return String.format(Locale.ENGLISH, RANGE_FORMAT_STRING, from, to);
    }

    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        StringBuilder timeBuilder = new StringBuilder();

        // Hours must be 0 to 23; null is rejected here before any unboxing.
        if (hours == null || hours < 0 || hours >= 24) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of hours, it is %s.", hours));
        }
        // Feminine meta to agree with "hora".
        timeBuilder.append(numberToWords.convert(hours, new SpanishMetaNumber(true, GenderEuropean.FEMININE)));
        timeBuilder.append(" ");
        timeBuilder.append(plural("hora", hours));
        // Minutes are omitted when null, or when zero with no seconds: (3, 0, null) yields only
        // the hour part. (3, 0, 15) still includes zero minutes, and the minute range is checked
        // only after this exit.
        if (minutes == null || (minutes == 0 && seconds == null)) return timeBuilder.toString();
        if (minutes < 0 || minutes >= 60) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of minutes, it is %s.", minutes));
        }
        timeBuilder.append(" ");
        timeBuilder.append(numberToWords.convert(minutes, new SpanishMetaNumber(true, GenderEuropean.MASCULINE)));
        // The leading space is part of the word passed in, so plural only appends "s" to "
        // minuto".
        timeBuilder.append(plural(" minuto", minutes));
        // Seconds are optional; without them the result ends at the minutes.
        if (seconds == null) return timeBuilder.toString();
        if (seconds < 0 || seconds >= 60) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", seconds));
        }
        timeBuilder.append(" ");
        timeBuilder.append(numberToWords.convert(seconds, new SpanishMetaNumber(true, GenderEuropean.FEMININE)));
        timeBuilder.append(plural(" segundo", seconds));
        return timeBuilder.toString();
    }

    @Override
    public String verbalizeYear(int number) {
        return numberToWords.convert(number, new SpanishMetaNumber(true, GenderEuropean.NEUTER));
    }

    @Override
    public String fromWord() {
        // Returns a bare separator rather than a Spanish word.
        return " ";
    }

    @Override
    public String perWord() {
        return "por";
    }

    @Override
    public SpanishMetaNumber numberMetaOf(String number) {
        // The given text goes through genderOf's noun rules, so its last letters decide the gender
        // of the meta.
        return new SpanishMetaNumber(true, genderOf(number));
    }

    @Override
    public String toWord() {
        // A comma separator rather than a word.
        return ", ";
    }

    @Override
    public String verbalizeFloat(String integerPart, String fPart, SpanishMetaNumber numberMeta) {
        StringBuilder verbalizationBuilder = new StringBuilder();
        // A null or empty fraction means no "punto" part at all; an empty integer part is likewise
        // skipped.
        boolean hasFPart = !(fPart == null || fPart.equals(""));
        SpanishMetaNumber fPMeta = hasFPart ? new SpanishMetaNumber(true, GenderEuropean.MASCULINE) : null;

        if (!(integerPart == null || integerPart.equals(""))) {
            // The integer part must parse as a long, or NumberFormatException is thrown.
            verbalizationBuilder.append(numberToWords.convert(Long.parseLong(integerPart), numberMeta));
            verbalizationBuilder.append(" ");
        }
        if (hasFPart) {
            verbalizationBuilder.append("punto ");
            // Example: "14" is passed with grouping 2, while "141" is longer than
            // FLOAT_PART_LENGTH and gets 1; the fraction is always read with a neuter meta.
            verbalizationBuilder.append(verbalizeIntegerAsSequence(fPart, fPart.length() > FLOAT_PART_LENGTH ? 1 : 2
                , new SpanishMetaNumber(true,
                    GenderEuropean.NEUTER)));
        }
        return verbalizationBuilder.toString();
    }

    /**
     * Verbalise a floating point number, dropping trailing zeros of the fractional part.
     */
    public String verbalizeFloat(double number, SpanishMetaNumber numberMeta) {
        // %f always prints six decimals, so 3.5 becomes "3.500000" and digits past the sixth
        // decimal are rounded away.
        String parsedNumber = String.format(Locale.ENGLISH, "%f", number);
        String[] parts = parsedNumber.split("\\.");

        String intPart = parts[0];
        String fPart = parts.length > 1 ? parts[1] : "";
        // Trailing zeros are stripped: "500000" becomes "5", and 2.0 leaves an empty fraction, so
        // no "punto" is spoken.
        fPart = fPart.replaceAll("0+$", "");

        return verbalizeFloat(intPart, fPart, numberMeta);
    }

    @Override
    public String allLowerCaseCharactersReg() {
        // A bare character-class body without brackets, so callers can embed it inside their own
        // [...].
        return "a-záéíóúüñ";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "A-ZÁÉÍÓÚÜÑ";
    }

    @Override
    public String floatingPointWord() {
        return PUNTO;
    }

    @Override
    public String floatingPointSymbolReg() {
        // Empty, unlike floatingPointWord, which gives the spoken word "punto".
        return "";
    }

    @Override
    public String digitSeparatorReg() {
        // Both comma and period are accepted as digit-group separators.
        return "[,.]";
    }
}
