/*
 * Reads an IPv4 match aloud for Spanish through the parent's two-argument verbalizeIpv4, supplying
 * a masculine meta object in place of the language-neutral default.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public class SpanishIpv4PatternApplier extends Ipv4PatternApplier {

    /**
     * One instance is created per applier and reused for every match, unlike the neuter meta in
     * SpanishIpPatternApplier.
     */
    public final SpanishMetaNumber metaDefault = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);

    public SpanishIpv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String verbalizeIpv4(Matcher matcher) {
        return super.verbalizeIpv4(matcher, metaDefault);
    }
}
