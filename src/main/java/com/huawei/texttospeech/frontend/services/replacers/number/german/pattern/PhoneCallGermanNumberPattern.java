/*
 * Finds a phone number in text that contains a cue word such as "anrufen", "Telefonnummer" or
 * "Hotline" and rewrites it to be read digit by digit. replace checks the prefix group of the
 * whole-text match and then passes group 0 to getStringWIthParsedPhoneNumber, which rescans it
 * with POSTFIX_PHONE and picks one candidate. parsePhoneNumber turns a leading plus into the word
 * "plus" and strips the separators, and getPhoneNumberEntity verbalizes the digits. Each step
 * exists twice, once for java.util.regex matchers and once for com.google.code.regexp matchers,
 * and the two bodies are the same.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneCallGermanNumberPattern extends AbsGermanPhoneCallPattern<GermanMetaNumber> {

    /**
     * A cue word only counts with a boundary on both sides (start, end, whitespace or , . ! ? :
     * ;), and the three %s slots take a letter class so that compounds like "Telefonnummer" or
     * "Kunden-Hotline" match too.
     */
    public static final String PREFIX_TEMPLATE = "(?:^|[\\s,.!?:;])(?<prefix>[Aa]n(?:ge)?ruf(?:en?)?|[Rr]uf(?:en?)?|[Tt]ext(?:en?)?|[Ss]end(?:en?)?|[%s]*-?[Nn]ummer|"
            + "[%s]*-?[Hh]otline|[Ss]chreib(?:en?)?|[Kk]undenservice|[%s]*-?[Ss]erviceleistung|[Tt]elefon(?:ieren?)?|"
            + "[Ww]ähl(?:en?)?|[Vv]erschick(?:en?)?|[Ss]chick(?:en?)?|Nachricht)(?:$|[\\s,.!?:;])";

    public static final String PHONE_NUMBER_PUNCTUATION_REG = "[()\\-]";
    public static final String WORD_BOUNDARY_RIGHT = "(?:$|[\\s,.!?:;])";
    public static final String WORD_BOUNDARY_LEFT = "(?:^|[\\s,.!?:;])";
    /**
     * Matches the three-digit values 911, 110, 112, 115, 117 and 118, which are the only
     * three-character candidates the multi-candidate selection keeps.
     */
    public static final String EXTREMAL_PHONE_NUMBERS = "911|11[02578]";
    /**
     * An optional plus, then a bracket or digit, then brackets, digits, whitespace or hyphens,
     * ending in a digit, so "+49 (30) 123-456" is one candidate and digit groups separated only by
     * spaces merge into one.
     */
    public static final String COMPLEX_PHONE_NUMBERS = "\\+?[(\\d][()\\d\\s\\-]+\\d";
    /**
     * The right boundary forces backtracking across the alternatives: in "1100" the branch for
     * "110" is followed by a digit and fails, so the complex branch takes all four digits. The
     * boundaries are consumed, so offsets come from the named group.
     */
    public static final String POSTFIX_PHONE = WORD_BOUNDARY_LEFT +
            "(?<phone>" + EXTREMAL_PHONE_NUMBERS + "|" + COMPLEX_PHONE_NUMBERS + "|\\d+)" + WORD_BOUNDARY_RIGHT;
    public static final String PHONE_NAMED_GROUP = "phone";
    public static final String PREFIX_PATTERN = String.format(Locale.ROOT, PREFIX_TEMPLATE,
            "A-Za-z\u00e4\u00c4\u00f6\u00d6\u00df\u00fc\u00dc'",
            "A-Za-z\u00e4\u00c4\u00f6\u00d6\u00df\u00fc\u00dc'",
            "A-Za-z\u00e4\u00c4\u00f6\u00d6\u00df\u00fc\u00dc'");
    public static final String PREFIX_NAMED_GROUP = "prefix";
    public static final GermanMetaNumber DEFAULT_META = new GermanMetaNumber();
    /**
     * The lazy wildcards make one match from the start anchor to the end anchor, so group 0 is the
     * full text around the first cue word and the number may stand before or after it.
     */
    public static final String WHOLE_PHONE_PATTERN = "^.*?" + PREFIX_PATTERN + ".*?$";
    public static final int WHOLE_PHONE_GROUP = 0;
    /**
     * Candidates shorter than this are dropped during the scan. When there are several candidates,
     * ones of exactly this length survive only if they are EXTREMAL_PHONE_NUMBERS values.
     */
    public static final int MIN_PHONE_LENGTH = 3;
    public static final int CHUNK_SIZE = 1;
    public static final int SINGLE_MATCHING = 1;
    public static final int NOTHING_MATCHING = 0;
    public static final int MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER = 1;
    public final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

    public PhoneCallGermanNumberPattern(GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(WHOLE_PHONE_PATTERN, WHOLE_PHONE_GROUP, DEFAULT_META, 2);
        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }

    /**
     * Builds a sequence entity from the cleaned digits, chunking from the beginning and passing
     * CHUNK_SIZE and MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER, both 1, then lets the number
     * sequence verbalizer read it under the given meta.
     */
    private String getPhoneNumberEntity(String numberValue, GermanMetaNumber contextMeta) {
        CommonNumberSequenceEntity phoneEntity = CommonNumberSequenceEntity
                .createEntityFromString(numberValue, MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER,
                        EndOrBeginning.BEGINNING,
                        CHUNK_SIZE);
        return germanNumberSequenceVerbalizer.verbalize(phoneEntity, contextMeta);
    }

    /**
     * Returns the whole matched text with one chosen number replaced by its verbalized form, not
     * the number alone.
     */
    private String getStringWIthParsedPhoneNumber(Matcher matcher, GermanMetaNumber meta) {
        String toBeReplaced = matcher.group(WHOLE_PHONE_GROUP);
        String originalPhonePattern = POSTFIX_PHONE;
        Pattern phoneGroupPattern = Pattern.compile(originalPhonePattern);
        Matcher phoneGroupMatcher = phoneGroupPattern.matcher(toBeReplaced);
        List<String> phoneGroupsText = new ArrayList<>();
        List<Integer> phoneGroupsStarts = new ArrayList<>();
        List<Integer> phoneGroupsEnds = new ArrayList<>();

        while (phoneGroupMatcher.find()) {
            String phoneGroup = Utils.getMatcherGroup(phoneGroupMatcher, PHONE_NAMED_GROUP);
            int start = Utils.getMatcherStart(phoneGroupMatcher, PHONE_NAMED_GROUP);
            int end = start + phoneGroup.length();
            // Runs of one or two characters, such as "12", are never candidates, even when they
            // are the only number present.
            if (phoneGroup.length() >= MIN_PHONE_LENGTH) {
                phoneGroupsText.add(phoneGroup);
                phoneGroupsStarts.add(start);
                phoneGroupsEnds.add(end);
            }
        }
        // keep the text if no number was found, replace the only one if there is a single match
        if (phoneGroupsText.size() == NOTHING_MATCHING) {
            return toBeReplaced;
        } else if (phoneGroupsText.size() == SINGLE_MATCHING) {
            String phoneNumber = phoneGroupsText.get(NOTHING_MATCHING);
            String phoneEntity = parsePhoneNumber(phoneNumber, meta);
            // String.replace swaps every occurrence of the number's text, so a number written
            // twice is verbalized in both places.
            return toBeReplaced.replace(phoneNumber, phoneEntity);
        }
        // several candidates: take the first formatted or emergency number, else the longest one
        int start = NOTHING_MATCHING;
        int end = NOTHING_MATCHING;
        int length = NOTHING_MATCHING;
        // Plain candidates (no + - ( )) keep the longest seen so far, with later ones winning ties
        // through >=. The first punctuated or EXTREMAL_PHONE_NUMBERS candidate ends the loop and
        // wins even over a longer plain one found earlier. In "Rufen Sie 0301234 oder 112 an",
        // "0301234" is held first and then "112" breaks out and is chosen.
        for (int i = 0; i < phoneGroupsText.size(); i++) {
            String phoneText = phoneGroupsText.get(i);
            if (phoneText.length() == MIN_PHONE_LENGTH && !phoneText.matches(EXTREMAL_PHONE_NUMBERS)) {
                continue;
            }
            if ((!phoneText.matches(COMPLEX_PHONE_NUMBERS)
                    || (!phoneText.contains("+") && !phoneText.contains("-") &&
                    !phoneText.contains("(") && !phoneText.contains(")")))
                    && !(phoneText.length() == MIN_PHONE_LENGTH && phoneText.matches(EXTREMAL_PHONE_NUMBERS))) {
                int start2 = phoneGroupsStarts.get(i);
                int end2 = phoneGroupsEnds.get(i);
                if (phoneText.length() >= length) {
                    length = phoneText.length();
                    start = start2;
                    end = end2;
                }
            } else if (phoneText.length() == MIN_PHONE_LENGTH && phoneText.matches(EXTREMAL_PHONE_NUMBERS)) {
                start = phoneGroupsStarts.get(i);
                end = phoneGroupsEnds.get(i);
                break;
            } else {
                start = phoneGroupsStarts.get(i);
                end = phoneGroupsEnds.get(i);
                break;
            }
        }
        // Start equals end only when every candidate was a skipped three-character number, as in
        // "Nummer 123 oder 456", and the text is then returned unchanged.
        if (start == end) {
            return toBeReplaced;
        }
        // Cuts the chosen number out by its stored offsets and then replaces it by text, as in the
        // single-candidate case.
        String phoneNumber = toBeReplaced.substring(start, end);
        String phoneEntity = parsePhoneNumber(phoneNumber, meta);
        return toBeReplaced.replace(phoneNumber, phoneEntity);
    }

    /**
     * Uses the same selection for the named-group matcher type; only its group 0 text is taken,
     * and the rescan below uses java.util.regex.
     */
    private String getStringWIthParsedPhoneNumber(com.google.code.regexp.Matcher matcher,
                                                  GermanMetaNumber meta) {
        String toBeReplaced = matcher.group(WHOLE_PHONE_GROUP);
        String originalPhonePattern = POSTFIX_PHONE;
        Pattern phoneGroupPattern = Pattern.compile(originalPhonePattern);
        Matcher phoneGroupMatcher = phoneGroupPattern.matcher(toBeReplaced);
        List<String> phoneGroupsText = new ArrayList<>();
        List<Integer> phoneGroupsStarts = new ArrayList<>();
        List<Integer> phoneGroupsEnds = new ArrayList<>();

        while (phoneGroupMatcher.find()) {
            String phoneGroup = Utils.getMatcherGroup(phoneGroupMatcher, PHONE_NAMED_GROUP);
            int start = Utils.getMatcherStart(phoneGroupMatcher, PHONE_NAMED_GROUP);
            int end = start + phoneGroup.length();
            if (phoneGroup.length() >= MIN_PHONE_LENGTH) {
                phoneGroupsText.add(phoneGroup);
                phoneGroupsStarts.add(start);
                phoneGroupsEnds.add(end);
            }
        }
        // keep the text if no number was found, replace the only one if there is a single match
        if (phoneGroupsText.size() == NOTHING_MATCHING) {
            return toBeReplaced;
        } else if (phoneGroupsText.size() == SINGLE_MATCHING) {
            String phoneNumber = phoneGroupsText.get(NOTHING_MATCHING);
            String phoneEntity = parsePhoneNumber(phoneNumber, meta);
            return toBeReplaced.replace(phoneNumber, phoneEntity);
        }
        // several candidates: take the first formatted or emergency number, else the longest one
        int start = NOTHING_MATCHING;
        int end = NOTHING_MATCHING;
        int length = NOTHING_MATCHING;
        for (int i = 0; i < phoneGroupsText.size(); i++) {
            String phoneText = phoneGroupsText.get(i);
            if (phoneText.length() == MIN_PHONE_LENGTH && !phoneText.matches(EXTREMAL_PHONE_NUMBERS)) {
                continue;
            }
            if ((!phoneText.matches(COMPLEX_PHONE_NUMBERS)
                    || (!phoneText.contains("+") && !phoneText.contains("-") &&
                    !phoneText.contains("(") && !phoneText.contains(")")))
                    && !(phoneText.length() == MIN_PHONE_LENGTH && phoneText.matches(EXTREMAL_PHONE_NUMBERS))) {
                int start2 = phoneGroupsStarts.get(i);
                int end2 = phoneGroupsEnds.get(i);
                if (phoneText.length() >= length) {
                    length = phoneText.length();
                    start = start2;
                    end = end2;
                }
            } else if (phoneText.length() == MIN_PHONE_LENGTH && phoneText.matches(EXTREMAL_PHONE_NUMBERS)) {
                start = phoneGroupsStarts.get(i);
                end = phoneGroupsEnds.get(i);
                break;
            } else {
                start = phoneGroupsStarts.get(i);
                end = phoneGroupsEnds.get(i);
                break;
            }
        }
        if (start == end) {
            return toBeReplaced;
        }
        String phoneNumber = toBeReplaced.substring(start, end);
        String phoneEntity = parsePhoneNumber(phoneNumber, meta);
        return toBeReplaced.replace(phoneNumber, phoneEntity);
    }

    /**
     * Turns a leading plus into the word "plus" padded with spaces, then removes spaces, brackets
     * and hyphens, so "+49 (30) 123-456" becomes " plus  " followed by the reading of
     * "4930123456".
     */
    private String parsePhoneNumber(String phoneNumber, GermanMetaNumber meta) {
        StringBuilder number = new StringBuilder();
        if (phoneNumber.startsWith("+")) {
            number.append(" plus ").append(" ");
            phoneNumber = phoneNumber.substring(1);
        }
        // Only the space character is removed here, so other whitespace that COMPLEX_PHONE_NUMBERS
        // admits, such as a tab, stays in the string.
        String[] phoneNumberSplited = phoneNumber.split(" ");
        phoneNumber = StringUtils.join("", phoneNumberSplited);
        phoneNumber = phoneNumber.replaceAll(PHONE_NUMBER_PUNCTUATION_REG, "");

        number.append(getPhoneNumberEntity(phoneNumber, meta));
        return number.toString();
    }

    /**
     * Returns null for a null matcher and falls back to DEFAULT_META when no meta is given. It
     * rewrites only when the prefix group has a value and otherwise returns group 0 unchanged.
     */
    @Override
    public String replace(Matcher matcher, GermanMetaNumber contextMeta) {
        if (matcher == null) {
            return null;
        }
        if (contextMeta == null) {
            contextMeta = DEFAULT_META;
        }
        if (Utils.getMatcherGroup(matcher, PREFIX_NAMED_GROUP) != null) {
            return getStringWIthParsedPhoneNumber(matcher, contextMeta);
        }
        return matcher.group(WHOLE_PHONE_GROUP);
    }

    /**
     * Mirrors the method above for com.google.code.regexp matchers and routes to the matching
     * overload of getStringWIthParsedPhoneNumber.
     */
    @Override
    public String replace(com.google.code.regexp.Matcher matcher,
                          GermanMetaNumber contextMeta) {
        if (matcher == null) {
            return null;
        }
        if (contextMeta == null) {
            contextMeta = DEFAULT_META;
        }
        if (Utils.getMatcherGroup(matcher, PREFIX_NAMED_GROUP) != null) {
            return getStringWIthParsedPhoneNumber(matcher, contextMeta);
        }
        return matcher.group(WHOLE_PHONE_GROUP);
    }
}
