/*
 * Picks a plural inflection class for a German noun by asking a fixed chain of annotators that the
 * constructor builds: an exact dictionary of a few words, then a set of ending patterns. getTag
 * stops at the first non-null answer, so the dictionary is consulted before any pattern. When
 * every annotator yields null, the result is DEFAULT_N_EN_PLURAL.
 */
package com.huawei.texttospeech.frontend.services.annotators.german;

import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.DEFAULT_N_EN_PLURAL;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.E_PLURAL;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.INNEN_GEMINATION_PLURAL;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.INVARIABLE;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.R_ER_UMLAUT_PLURAL;
import static com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType.S_PLURAL;

import com.huawei.texttospeech.frontend.services.annotators.Annotator;
import com.huawei.texttospeech.frontend.services.annotators.DictAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.PatternAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class GermanInflectionTypeAnnotator implements Annotator<GermanInflectionType> {
    /**
     * The position in this public, mutable list decides priority, because getTag returns the
     * answer of the first annotator that gives a non-null tag.
     */
    public List<Annotator<GermanInflectionType>> annotators;
    /**
     * This is returned when every annotator yields null, for example for a word with no dictionary
     * entry and none of the listed endings.
     */
    public GermanInflectionType defaultTag = DEFAULT_N_EN_PLURAL;

    public GermanInflectionTypeAnnotator() {
        annotators = new ArrayList<>();
        annotators.add(new DictAnnotator<>(
                new HashMap<String, GermanInflectionType>() {
                    // This is an anonymous subclass of the Serializable HashMap, filled by an
                    // instance initializer, so it declares its own serialVersionUID.
                    public static final long serialVersionUID = 4246133579818557582L;

                    {
                        put("Auto", S_PLURAL);
                        put("Hobby", S_PLURAL);
                        put("Handy", S_PLURAL);
                        put("Wort", R_ER_UMLAUT_PLURAL);
                    }
                }
        ));
        annotators.add(
                new PatternAnnotator<>(
                        new LinkedHashMap<Pattern, GermanInflectionType>() {
                            public static final long serialVersionUID = 8321947964333820564L;

                            {
                                // Patterns live in a LinkedHashMap, so when one word matches several
                                // endings, the pattern inserted first wins: "-ier" before "-er",
                                // "-lein" before "-in".
                                put(Pattern.compile("(e|ent|and|ant|ist|or|ion|ik|heit|keit|schaft|t\u00e4t|ung|um|us)$"),
                                        DEFAULT_N_EN_PLURAL);
                                put(Pattern.compile("(eur|ich|ier|ig|ling|\u00f6r)$"), E_PLURAL);
                                put(Pattern.compile("(el|en|er|chen|lein)$"), INVARIABLE);
                                // Each pattern is anchored only with $, so it describes a word
                                // ending: "Lehrerin" ends in "in" and gets INNEN_GEMINATION_PLURAL
                                // here, while "Lehrer" ends in "er" and gets INVARIABLE from the
                                // line above.
                                put(Pattern.compile("in$"), INNEN_GEMINATION_PLURAL);
                            }
                        }
                )
        );
    }

    @Override
    public GermanInflectionType getTag(String word) {
        // Annotators are walked in list order, so a dictionary hit such as "Handy" returns
        // S_PLURAL before any pattern is tried.
        for (Annotator<GermanInflectionType> annotator : annotators) {
            GermanInflectionType inflectionType = annotator.getTag(word);
            if (inflectionType != null) {
                return inflectionType;
            }
        }
        return defaultTag;
    }
}
