package com.huawei.texttospeech.frontend.services.replacers.link;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishLinkReplacer extends CommonLinkReplacer<EnglishVerbalizer> {
    /**
     * These strings serve only as keys into linkPatternsEnglish; each one is a sample of the text
     * its regex targets.
     */
    public static final String MAC = "MAC 00:1A:56:C0:00:01";
    public static final String COLON_DOUBLE_SLASH_PATTERN_NEW = "abc://xyz.com.new";
    public static final String COLON_DOUBLE_SLASH_PATTERN_DIGITAL = "www.163.com";
    public static final String COLON_DOUBLE_SLASH_WORD = " colon slash slash ";

    public Map<String, Pattern> linkPatternsEnglish;

    public EnglishLinkReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        this.setLinkPatternsEnglish();
    }

    /**
     * Lower-cases the whole match, turns each colon into a comma and puts a space after every
     * character, then turns every "a" into "ay". For example, "00:1A" becomes "00,1a", then "0 0 ,
     * 1 a ", then "0 0 , 1 ay ".
     */
    private String separateMACNumbers(Matcher m) {
        String match = m.group(0).toLowerCase(Locale.ROOT);
        if (match == null) {
            return "";
        }

        String space = ",";
        String removed = ":";
        match = match.replaceAll("\\" + removed, space).replaceAll("(.{1})", "$1 ");
        match = match.replaceAll("a", "ay");  // Edge case where A could be Ay
        return match;
    }

    private String separateNumbers(Matcher m) {
        String space = verbalizer.context().dotLinkTranslation();
        String toConvertSpaces = m.group(2);
        if (toConvertSpaces == null) {
            return "";
        }

        String[] splitSpaces = toConvertSpaces.split("");
        List<String> add = new ArrayList<>();
        for (int i = 0; i < splitSpaces.length; i++) {
            String asStringArray = splitSpaces[i];
            String converted = StringUtils.join(" ", asStringArray.split(""));
            add.add(converted);
        }
        String joined = StringUtils.join("", add);
        return m.group(1) + space + joined + space + m.group(3);
    }

    private void setLinkPatternsEnglish() {
        // An anonymous HashMap subclass filled in its instance initializer; it declares a
        // serialVersionUID because HashMap is Serializable.
        linkPatternsEnglish = new HashMap<String, Pattern>() {
            public static final long serialVersionUID = 2342639311154522131L;

            {
                // The lookbehind requires a letter or digit just before "://" without consuming
                // it. The host must be three dot-separated labels, with the last label letters
                // only.
                put(COLON_DOUBLE_SLASH_PATTERN_NEW, Pattern.compile("(?<=[a-zA-Z\\d])://([a-zA-Z\\d]+\\.[a-zA-Z\\d]+\\.[a-zA-Z]+)"));
                // The middle label must be digits only; the pattern can also match a three-label
                // stretch inside a longer dotted name.
                put(COLON_DOUBLE_SLASH_PATTERN_DIGITAL, Pattern.compile("([a-zA-Z\\d]+)\\.([0-9]++)\\.([a-zA-Z]+)"));
                // Needs at least five groups of digits or uppercase letters, each followed by a
                // colon, then one more group, optionally after a single whitespace. The
                // lookarounds demand a non-word character on both sides, so a sequence at the very
                // start or end of the text, or one with lowercase hex, does not match.
                put(MAC, Pattern.compile("(?<=\\W)([\\dA-Z]+(:)){5,}\\s?([\\dA-Z]+)(?=\\W)"));
            }
        };
    }

    private String verbalizeEnglishColonDoubleSlash(Matcher matcher) {
        String dot = verbalizer.context().dotLinkTranslation();
        String converted = " colon slash slash ";
        String toReplace = matcher.group(1).replaceAll("\\.", " " + dot + " ");
        return converted + toReplace;
    }

    @Override
    public TokenizedText replace(TokenizedText inputText) {
        // The three English passes must run before super.replace, so the inherited appliers see
        // hosts and hex groups already spelled out.
        inputText.text = StringReplacer.replace(inputText.text, linkPatternsEnglish.get(COLON_DOUBLE_SLASH_PATTERN_NEW),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizeEnglishColonDoubleSlash(m);
                    }
                });

        inputText.text = StringReplacer.replace(inputText.text, linkPatternsEnglish.get(COLON_DOUBLE_SLASH_PATTERN_DIGITAL),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateNumbers(m);
                    }
                });
        inputText.text = StringReplacer.replace(inputText.text, linkPatternsEnglish.get(MAC),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateMACNumbers(m);
                    }
                });
        // Runs the inherited pipeline on the rewritten text; the result is discarded because
        // inputText is the object being changed.
        super.replace(inputText);
        return inputText;
    }
}
