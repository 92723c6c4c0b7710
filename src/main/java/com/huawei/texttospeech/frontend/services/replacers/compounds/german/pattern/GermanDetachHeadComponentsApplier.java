/*
 * Builds one regex that matches a run of word characters ending in one of the listed head
 * components. Each match is rewritten as the prefix, a space, then the head, so "datenprozess"
 * becomes "daten prozess". Because the prefix uses "+", a bare head such as "prozess" has no
 * prefix and is not split.
 */
package com.huawei.texttospeech.frontend.services.replacers.compounds.german.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Splits German compound words whose head is one of the known head components into prefix and head.
 */
public class GermanDetachHeadComponentsApplier extends AbstractPatternApplier {
    /**
     * These strings are joined with "|" and inserted into the regex unescaped, so they must
     * contain no regex metacharacters.
     */
    public static final List<String> COMPOUND_HEAD_COMPONENTS =
            Arrays.asList(
                    "temperaturen",
                    "klass",
                    "prozess",
                    "protokol"
            );

    /**
     * Group 1 wraps prefix and head, group 2 is the prefix and group 3 the head; for
     * "datenprozess" they are "datenprozess", "daten" and "prozess".
     */
    public static final int ENTITY_MATCHER_GROUP = 1;
    public static final int PREFIX_GROUP = 2;
    public static final int HEAD_WORD_GROUP = 3;

    public final GermanVerbalizer germanVerbalizer;

    /**
     * Constructor with defining of target group.
     *
     * @param germanVerbalizer verbalizer with methods for replace
     */
    public GermanDetachHeadComponentsApplier(GermanVerbalizer germanVerbalizer) {
        super(germanVerbalizer);

        // The prefix is greedy and gives back characters only as needed. In "klassenprozess" it
        // takes "klassen", leaving "prozess" as the head.
        String wordWithHead = StringHelper.newBuilder("(([")
                .append(germanVerbalizer.allWordCharactersRegWithoutHyphen()).append("]")
                .append("+").append(")")
                .append("(").append(StringUtils.join("|", COMPOUND_HEAD_COMPONENTS)).append(")")
                .append(")").append(germanVerbalizer.standardPatternEnd())
                .toString();

        // Group 1 is the target group, so text matched by standardPatternEnd lies outside the part
        // that is replaced.
        init(wordWithHead, ENTITY_MATCHER_GROUP);

        this.germanVerbalizer = Objects.requireNonNull(germanVerbalizer, "germanVerbalizer should not be null");
    }

    @Override
    public String replace(Matcher matcher, String builderArgValues) {
        // builderArgValues is not used; the result depends only on the prefix and head groups.
        return matcher.group(PREFIX_GROUP) + " " + matcher.group(HEAD_WORD_GROUP);
    }
}
