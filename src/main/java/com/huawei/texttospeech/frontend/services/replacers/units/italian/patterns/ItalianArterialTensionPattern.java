/*
 * Rewrites Italian blood pressure such as "120/80 mmHg" into words. It matches two two- or
 * three-digit numbers, a separator, and the short or full unit. replace verbalizes both numbers
 * with one shared meta and fills "%s su %s %s", always ending with the full unit name.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.CommonUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Pattern for resolving ArterialTension with unit on the end. ArterialTension is expressed as a ratio of two numbers
 *
 */
public class ItalianArterialTensionPattern extends CommonUnitPattern
{
    public static final String TENSION_SHORT = "mmHg";
    public static final String TENSION_FULL = "millimetri di mercurio";
    public static final String TENSION_PATTERN = "%s su %s %s";
    /**
     * Shared by all instances and passed to both verbalizeInteger calls.
     */
    public static final ItalianMetaNumber META = new ItalianMetaNumber();
    public static final int NUMERATOR_GROUP = 1;
    public static final int DENOMINATOR_GROUP = 3;

    public ItalianArterialTensionPattern(final Verbalizer verbalizer)
    {
        super(verbalizer);
        // The character class accepts a backslash, slash or colon, and the numbers are limited
        // only by digit count, not by range.
        init( String.format( Locale.ENGLISH,
                "%s(\\d{2,3})\\s?([\\\\/:])\\s?(\\d{2,3})\\s?(%s|%s)%s",
                verbalizer.standardPatternStart(),
                TENSION_SHORT, TENSION_FULL,
                verbalizer.standardPatternEnd()) );
    }

    @Override
    public String replace(Matcher matcher, String text)
    {
        Objects.requireNonNull( matcher );
        String numerator = matcher.group( NUMERATOR_GROUP );
        String denominator = matcher.group( DENOMINATOR_GROUP );
        // "120/80 mmHg" becomes 120 in words, "su", 80 in words, and "millimetri di mercurio".
        // Group 2 (the separator) and group 4 (the unit) are not read.
        return String.format( Locale.ITALY, TENSION_PATTERN,
                verbalizer.verbalizeInteger( numerator, META ),
                verbalizer.verbalizeInteger( denominator, META ),
                TENSION_FULL );
    }
}
