/*
 * Expands a small regex subset into the full list of strings it matches. validate rejects
 * unescaped special characters and escaped dashes inside brackets, and then lets Pattern.compile
 * reject anything else. getAllCoveredStringsRecursive peels off one token (a plain character, an
 * escaped pair or a bracket set) with its optional '?', expands the rest of the pattern, and
 * prefixes each choice of the token. The recursive expansion relies on input that has already
 * passed validate.
 */
package com.huawei.texttospeech.frontend.services.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Simplified regular expression syntax.
 * Simplified pattern has less expressive power. It contains:
 * <ul>
 * <li>Single characters, e.g. "ab" will cover "ab"</li>
 * <li>Optional characters "?", e.g. "ab?" will cover "ab" and "a"</li>
 * <li>Not optional sets of characters in square brackets, e.g. "[ab]cd" will
 * cover "acd" and "bcd"</li>
 * <li>Optional sets of characters in square brackets, e.g. "[ab]?cd" will cover
 * "acd", "bcd" and "cd"</li>
 * </ul>
 * <p/>
 * In the case when some symbol is escaped, it shall be interpreted as a plain character.
 */

public class SimplifiedRegex {

    /**
     * Matches runs of backslashes; the parity of a run's length decides whether the character
     * after it is escaped.
     */
    public static final Pattern BACKSLASHES_PATTERN = Pattern.compile("\\\\+");
    /**
     * Finds a '[' that has no backslash before it, lazily up to the first ']' whose preceding
     * character is not a backslash.
     */
    public static final Pattern UNESCAPED_SQUARE_BRACKETS_PATTERN = Pattern.compile("(?<![\\\\])\\[.*?[^\\\\]]");

    /**
     * Characters that must have a backslash directly before them anywhere in a simplified pattern.
     */
    public static final String SHOULD_BE_ESCAPED_EXCLUDING_BACKSLASH = "|{^$.*+()/";
    /**
     * Characters a single backslash may precede: the must-escape set plus brackets, '?', '}' and
     * '-'.
     */
    public static final String CAN_BE_ESCAPED_EXCLUDING_BACKSLASH = SHOULD_BE_ESCAPED_EXCLUDING_BACKSLASH + "[]?}-";

    public static List<String> appendCharToTheBeginningOfTheStrings(
            String character,
            List<String> list
    ) {
        List<String> result = new ArrayList<>();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            result.add(character + iterator.next());
        }

        return result;
    }

    /**
     * Returns true only if every char of character occurs in testString, so an empty character
     * string yields true.
     */
    public static boolean checkSymbol(String character, String testString) {
        for (char ch : character.toCharArray()) {
            if (testString.indexOf(ch) == -1) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getAllCoveredStrings(String regex) {
        validate(regex);
        return getAllCoveredStringsRecursive(regex);
    }

    /**
     * Example: for "a[bc]?" the rest "[bc]?" expands as follows. endIndex is 3 and the set is
     * optional, so the tail is "", giving [""]. The set gives ["b","c"], and the combined list is
     * ["","b","c"]. Prefixing 'a' then gives ["a","ab","ac"]. An empty regex yields one empty
     * string, which is the base of every prefixing.
     */
    public static List<String> getAllCoveredStringsRecursive(String regex) {
        if (regex.isEmpty()) {
            List<String> emptyResult = new ArrayList<>();
            emptyResult.add("");
            return emptyResult;
        }

        List<String> recursiveResult;
        List<String> result;
        String currentChar;

        if (regex.charAt(0) == '\\') {
            currentChar = regex.substring(0, 2);
        } else {
            currentChar = regex.substring(0, 1);
        }

        int charLength = currentChar.length();
        char ch;
        // For an escape pair only the escaped character is emitted, never the backslash.
        if (currentChar.length() == 2) {
            ch = currentChar.charAt(1);
        } else {
            ch = currentChar.charAt(0);
        }

        if ("[".equals(currentChar)) {
            int endIndex = regex.indexOf(']');
            boolean isOptionalChar =
                    ((endIndex + 1) < regex.length()) && (regex.charAt(endIndex + 1) == '?');
            recursiveResult =
                    getAllCoveredStringsRecursive(
                            regex.substring(endIndex + (isOptionalChar ? 2 : 1))
                    );
            result = new ArrayList<>();
            String set = regex.substring(1, endIndex);
            for (int i = 0; i < set.length(); i++) {
                char c = set.charAt(i);
                // Inside a set, a backslash is dropped and the character after it is taken
                // literally.
                if (c == '\\' && i + 1 < set.length()) {
                    c = set.charAt(++i);
                }
                result.addAll(appendCharToTheBeginningOfTheStrings("" + c, recursiveResult));
            }
            // For an optional set, the strings without the set come first, followed by one
            // prefixed string per set member.
            if (isOptionalChar) {
                recursiveResult.addAll(result);
            } else {
                recursiveResult = result;
            }
        } else if (regex.length() > charLength && regex.charAt(charLength) == '?') {
            recursiveResult =
                    getAllCoveredStringsRecursive(
                            regex.substring(charLength + 1)
                    );
            result =
                    appendCharToTheBeginningOfTheStrings("" + ch, recursiveResult);
            recursiveResult.addAll(result);
        } else {
            recursiveResult =
                    getAllCoveredStringsRecursive(
                            regex.substring(charLength)
                    );
            result =
                    appendCharToTheBeginningOfTheStrings("" + ch, recursiveResult);
            recursiveResult = result;
        }

        return recursiveResult;
    }

    /**
     * Signals any violation by throwing PatternSyntaxException and returns normally otherwise.
     */
    public static void validate(String regex) {
        validateSubstring(regex, SHOULD_BE_ESCAPED_EXCLUDING_BACKSLASH, CAN_BE_ESCAPED_EXCLUDING_BACKSLASH);
        Matcher matcher = UNESCAPED_SQUARE_BRACKETS_PATTERN.matcher(regex);
        while (matcher.find()) {
            // Inside brackets a '-' must be escaped, so ranges such as a-z are rejected.
            validateSubstring(matcher.group(), "-", "-");
        }

        Pattern.compile(regex);
    }

    /**
     * The first pass requires a backslash directly before every must-escape character. The second
     * pass checks backslash runs. An odd run escapes the next character, which must be in the
     * allowed set. An even run is literal backslashes, so the next character must not be in the
     * must-escape set. Example: two backslashes then '.' passes the first pass, but the run length
     * is 2, so the dot counts as unescaped and is rejected.
     */
    public static void validateSubstring(String testString, String shouldBeEscapedExcludingBackslash, String canBeEscapedExcludingBackslash) {
        for (int i = 0; i < testString.length(); i++) {
            char ch = testString.charAt(i);
            if ((shouldBeEscapedExcludingBackslash.indexOf(ch) != -1)
                    && ((i == 0) || (testString.charAt(i - 1) != '\\'))) {
                throw new PatternSyntaxException("Unescaped symbol " + ch, testString, i);
            }
        }
        Matcher backslashesMatcher = BACKSLASHES_PATTERN.matcher(testString);
        while (backslashesMatcher.find()) {
            int shift = backslashesMatcher.end();
            int length = shift - backslashesMatcher.start();
            // A run at the end of the string has no following character to check.
            if (shift == testString.length()) {
                continue;
            }

            char ch = testString.charAt(shift);

            if (length % 2 == 1) {
                if (canBeEscapedExcludingBackslash.indexOf(ch) == -1) {
                    throw new PatternSyntaxException("Symbol " + ch + " is not allowed to be escaped", testString,
                            shift);
                }
            } else {
                if (shouldBeEscapedExcludingBackslash.indexOf(ch) != -1) {
                    throw new PatternSyntaxException("Unescaped symbol " + ch, testString, shift);
                }
            }
        }
    }
}
