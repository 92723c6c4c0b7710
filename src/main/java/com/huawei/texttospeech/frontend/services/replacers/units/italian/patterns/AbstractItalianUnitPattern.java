/*
 * Base for Italian unit patterns that keeps a compiled named-group regex and applies it to a
 * tokenized text. apply passes each match to the subclass's replace through StringReplacer and
 * writes the result back into input.text, so init must have set pattern before apply runs. Shared
 * constants supply power words, a default number meta and regex fragments for words not to be read
 * as units. The initializeUnitEntity overloads build ItalianUnitEntity objects from matched parts.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.CommonUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.italian.ItalianUnitEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Base unit patterns for Italian
 */
public abstract class AbstractItalianUnitPattern extends CommonUnitPattern<ItalianVerbalizer>
        implements ItalianUnitExceptions {

    public static final int MAX_GROUP_LENGTH = 3;
    public static final int MIN_GROUP_LENGTH = 1;
    public static final int ZERO_GROUP_LENGTH = 0;
    /**
     * Text representation of powers in singular and plural
     */
    public static final HashMap<String, String[]> POWER = new HashMap<String, String[]>() {
        // Needed because the anonymous subclass of the serializable HashMap is itself
        // serializable.
        public static final long serialVersionUID = -6762566270434189203L;
        {
            put("2", new String[]{"quadrato", "quadrati"});
            put("3", new String[]{"cubo", "cubi"});
        }
    };
    /**
     * A single instance shared by every user of the class, so changing it would affect all of
     * them.
     */
    public static final ItalianMetaNumber DEFAULT_META = new ItalianMetaNumber();
    /**
     * These are regex fragments, not plain words: "[Mm]ica" covers both cases, and entries ending
     * in \\s need a following whitespace.
     */
    public List<String> EXCEPTIONS =
            Arrays.asList( "TT", "al", "ha", "mi", "ab", "PC", "usa", "alt", "[Mm]ica", "ch",
                          "al\\s", "per\\s", "[Ii]l\\s", "[Uu]n\\s", "[Đđ]ồ");

    public String PERCENT = "%";

    /**
     * Null until one of the init overloads runs; apply uses it as it stands.
     */
    public Pattern pattern;
    public final ItalianVerbalizer verbalizer;

    public AbstractItalianUnitPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public void apply(final TokenizedText input) {
        try {
            // The callback reads input.text while the replacement runs. It still holds the text
            // from before this call, because the assignment happens only after
            // StringReplacer.replace returns.
            input.text =
                    StringReplacer.replace(input.text, pattern, new StringReplacerCallback2() {
                        @Override
                        public String replace(Matcher match) {
                            return AbstractItalianUnitPattern.this.replace(match, input.text);
                        }
                    });
        } catch (IllegalArgumentException | NullPointerException e) {
            // If one of these exceptions is thrown, the assignment never runs, so input.text keeps
            // its previous value and only a warning is logged.
            SmartLog.w("AbstractPatternApplier", "failed to replace entity", e);
        }
    }

    @Override
    public void init(String pattern) {
        // Compiled with com.google.code.regexp, so subclass patterns may declare named groups that
        // their replace can read.
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public void init(String pattern, int flags) {
        this.pattern = Pattern.compile(pattern, flags);
    }

    public ItalianUnitEntity initializeUnitEntity(ItalianVerbalizer verbalizer,
                                                     String integerPart, String floatPart, String numeratorAdditive,
                                                     String numeratorUnit, String numeratorPower,
                                                     String denominatorAdditive, String denominatorUnit,
                                                     String denominatorPower, ItalianMetaNumber meta) {
        return new ItalianUnitEntity(verbalizer, integerPart, floatPart, numeratorAdditive,
                numeratorUnit, numeratorPower, denominatorAdditive, denominatorUnit, denominatorPower, meta);
    }

    public ItalianUnitEntity initializeUnitEntity(ItalianVerbalizer verbalizer,
                                                     String integerPart, String floatPart, String unit,
                                                     ItalianMetaNumber meta) {
        return new ItalianUnitEntity(verbalizer, integerPart, floatPart, unit, meta);
    }

    public ItalianUnitEntity initializeUnitEntity(ItalianVerbalizer verbalizer,
                                                     String integerPart, String floatPart, String numeratorAdditive,
                                                     String numeratorUnit, String numeratorPower) {
        // Passes three empty strings and a new ItalianMetaNumber per call, instead of the shared
        // DEFAULT_META.
        return new ItalianUnitEntity(verbalizer, numeratorUnit, numeratorAdditive, numeratorPower,
                "", "", "", integerPart, floatPart, new ItalianMetaNumber());
    }

    public ItalianUnitEntity initializeUnitEntity(ItalianVerbalizer verbalizer,
                                                     String unit) {
        return new ItalianUnitEntity(verbalizer, unit);
    }

    /**
     * Receives the match and the text as it was before the current apply call, and returns the
     * replacement for the matched span.
     */
    public abstract String replace(Matcher match, String text);

}
