package com.huawei.texttospeech.frontend.services.fetcher;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleContextTokenFetcher implements LinguisticContextFetcher {

    public ListStringSplitter stringSplitter;

    /**
     * Matches one non-whitespace character. It is used to skip the whitespace between a span and
     * its neighbours.
     */
    public Pattern nonSpacePattern = Pattern.compile("\\S");

    public SimpleContextTokenFetcher(ListStringSplitter stringSplitter) {
        this.stringSplitter = stringSplitter;
    }

    /**
     * Returns an empty list, not a one-element list, when the context string is empty.
     */
    private List<String> getContext(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum, boolean toLeft) {
        String contextStr = fetchContext(tokenizedText, spanMatcher, spanNum, toLeft);
        if (toLeft) {
            if (!"".equals(contextStr)) {
                return stringSplitter.split(contextStr);
            }
        } else if (!"".equals(contextStr)) {
            return stringSplitter.split(contextStr);
        }
        return new ArrayList<>();
    }

    /**
     * Gets the lower-cased string from the left or right of the target span.
     *
     * @param tokenizedText that covers span.
     * @param spanMatcher Matcher of span.
     * @param spanNum group index of the span in the matcher.
     * @param toLeft left.
     */
    public String fetchContext(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum, boolean toLeft) {
        int rightContextBoundary = tokenizedText.text.length();
        int leftContextBoundary;
        if (toLeft) {
            rightContextBoundary = getLeftContextBoundary(tokenizedText.text, spanMatcher, spanNum);
            leftContextBoundary = 0;
        } else {
            leftContextBoundary = getRightContextBoundary(tokenizedText.text, spanMatcher, spanNum);
        }
        // Left context is [0, boundary before the span); right context is [first non-space after
        // the span, end). Both are lower-cased with Locale.ROOT.
        return tokenizedText.text.substring(leftContextBoundary, rightContextBoundary).toLowerCase(Locale.ROOT);
    }

    /**
     * Gets the word positionIndex from the left or right of the target span.
     * Negative indices count to the left of the span, positive ones to the right;
     * -1 and 1 are the tokens next to the span. Returns null if there is no such token.
     *
     * @param tokenizedText that covers span.
     * @param spanMatcher Matcher of span.
     * @param spanNum group index of the span in the matcher.
     * @param positionIndex index of token which is taken.
     */
    public String fetchContextWord(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum, int positionIndex) {
        String word;
        if (positionIndex < 0) {
            word = fetchLeftContextWord(tokenizedText, spanMatcher, spanNum, -positionIndex);
        } else {
            word = fetchRightContextWord(tokenizedText, spanMatcher, spanNum, positionIndex);
        }
        // Trim removes whitespace the splitter leaves on a token, such as tabs or newlines next to
        // a word.
        return word == null ? null : word.trim();
    }

    @Override
    public String fetchLeftContext(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum) {
        return fetchContext(tokenizedText, spanMatcher, spanNum, true);
    }

    @Override
    public String fetchLeftContextWord(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum,
            int neighbourIndex) {
        List<String> contextTokensList = getContext(tokenizedText, spanMatcher, spanNum, true);
        // Counts back from the span: neighbourIndex 1 is the last token before it, 2 the one
        // before that.
        int index = contextTokensList.size() - neighbourIndex;
        // Returns null when neighbourIndex is zero, negative or larger than the token count.
        if (contextTokensList.size() > 0 && index > -1 && index < contextTokensList.size()) {
            return contextTokensList.get(index);
        }
        return null;
    }

    @Override
    public String fetchRightContext(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum) {
        return fetchContext(tokenizedText, spanMatcher, spanNum, false);
    }

    @Override
    public String fetchRightContextWord(TokenizedText tokenizedText, Matcher spanMatcher, int spanNum,
            int neighbourIndex) {
        List<String> contextTokensList = getContext(tokenizedText, spanMatcher, spanNum, false);
        // Counts forward from the span: neighbourIndex 1 is the first token after it.
        int index = neighbourIndex - 1;
        if (contextTokensList.size() > 0 && neighbourIndex > 0 && index < contextTokensList.size()) {
            return contextTokensList.get(index);
        }
        return null;
    }

    @Override
    public int getLeftContextBoundary(String text, Matcher spanMatcher, int spanNum) {
        // start() is -1 when the group did not take part in the match.
        int spanStart = spanMatcher.start(spanNum);
        if (spanStart > -1) {
            // Searches the reversed prefix so the first hit is the last non-space before the span.
            // For "ab  X" with spanStart 4, the reversed prefix is "  ba", the hit is at 2, and
            // the method returns 2.
            String strReverse = new StringBuilder(text.substring(0, spanStart)).reverse().toString();
            Matcher leftSpaceMatcher = nonSpacePattern.matcher(strReverse);
            if (leftSpaceMatcher.find()) {
                return spanStart - leftSpaceMatcher.start();
            }
            // The prefix is empty or all whitespace, so the boundary stays at the span start.
            return spanStart;
        }
        return -1;
    }

    @Override
    public int getRightContextBoundary(String text, Matcher spanMatcher, int spanNum) {
        // end() is -1 when the group did not take part in the match. The method then returns
        // text.length(), which makes the right context empty.
        int spanEnd = spanMatcher.end(spanNum);
        if (spanEnd > -1) {
            String strToEnd = text.substring(spanEnd, text.length());
            Matcher leftSpaceMatcher = nonSpacePattern.matcher(strToEnd);

            if (leftSpaceMatcher.find()) {
                // Skips the whitespace after the span. For "X  cd" with spanEnd 1, the hit is at
                // 2, and the method returns 3.
                return leftSpaceMatcher.start() + spanEnd;
            }
            return spanEnd;
        }
        return text.length();
    }

}
