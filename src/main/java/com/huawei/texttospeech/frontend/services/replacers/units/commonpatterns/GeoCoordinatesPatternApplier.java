/*
 * Speaks a geographic coordinate written as degrees, optional minutes and optional seconds plus a
 * direction symbol. A subclass supplies the regular expression, the symbol-to-direction map and
 * the entity that produces the words. Through the setters it also sets which capture group holds
 * each part and whether the direction is spoken before the numbers. replace reads those groups,
 * resolves the direction and hands the numbers to the subclass entity. When no direction symbol
 * was captured, or an IllegalArgumentException is raised while building or verbalizing, the
 * matched text is returned unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.AbstractGeoCoordsEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords.GeoCoordsDirection;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public abstract class GeoCoordinatesPatternApplier extends AbstractPatternApplier {
    /**
     * Group 1 holds one to three degree digits before the degree sign, group 3 up to two minute
     * digits before an apostrophe, and group 5 the seconds before a double quote or double prime,
     * with an optional dot or comma fraction in group 6; for 12°34'56,7" these are "12", "34" and
     * "56,7", and minutes and seconds may be left out.
     */
    public static final String DIRECTION_PATTERN = "(\\d{1,3})\\s?°(\\s?(\\d{1,2})\\s?\\'(\\s?(\\d{1,2}([\\.\\,]\\d+)?)\\s?[\"″])?)?";

    /**
     * Group indices into the subclass pattern; replace reads them as they stand, so the setters
     * must be called before replace runs.
     */
    public int degreeNumberIndex;
    public int minutesNumberIndex;
    public int secondsNumberIndex;
    public int directionLetterIndex;
    public boolean isDirectionBefore;

    public GeoCoordinatesPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Constructs a GeoCoordsEntity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        Objects.requireNonNull(matcher);
        // A missing degree group reads as 0, while missing minutes and seconds stay null and are
        // passed to the entity as null.
        Integer degreesValue = Utils.matcherGetOrDefault(matcher, degreeNumberIndex, Utils.PARSE_INT, 0);
        Integer minutesValue = Utils.matcherGetOrDefault(matcher, minutesNumberIndex, Utils.PARSE_INT, null);
        String seconds = Utils.getMatcher(matcher, secondsNumberIndex);
        // Double.parseDouble accepts only a dot, so a comma separator is turned into a dot
        // before parsing.
        Double secondsValue = seconds != null ? Double.parseDouble(seconds.replace(',', '.')) : null;
        // An IllegalArgumentException thrown by the lookups, the subclass factory or either
        // verbalize call makes replace return the matched text unchanged.
        try {
            String strDirection = Utils.matcherGetOrDefault(matcher, directionLetterIndex,
                Utils.ORIGIN_STR, "").trim();
            // Without a direction symbol the coordinate is not spoken and the original text is
            // kept.
            if (strDirection.isEmpty()) {
                return matcher.group();
            }
            // A captured symbol that is absent from the subclass map falls back to NORTH.
            GeoCoordsDirection direction = FileUtils.getOrDefault(symbolToDirectionMap(), strDirection,
                GeoCoordsDirection.NORTH);
            if (isDirectionBefore) {
                return initializeGeoCoordsEntity(degreesValue, minutesValue, secondsValue, direction)
                    .verbalizeDirectionBefore();
            }
            return initializeGeoCoordsEntity(degreesValue, minutesValue, secondsValue, direction)
                .verbalizeDirectionAfter();
        } catch (IllegalArgumentException ex) {
            return matcher.group();
        }
    }

    /**
     * Built by the subclass; minutes and seconds arrive as null when the text omitted them.
     */
    public abstract AbstractGeoCoordsEntity initializeGeoCoordsEntity(Integer degrees, Integer minutes,
        Double seconds, GeoCoordsDirection direction);

    public void setDegreeNumberIndex(int degreeNumberIndex) {
        this.degreeNumberIndex = degreeNumberIndex;
    }

    public void setMinutesNumberIndex(int minutesNumberIndex) {
        this.minutesNumberIndex = minutesNumberIndex;
    }

    public void setSecondsNumberIndex(int secondsNumberIndex) {
        this.secondsNumberIndex = secondsNumberIndex;
    }

    public void setDirectionLetterIndex(int directionLetterIndex) {
        this.directionLetterIndex = directionLetterIndex;
    }

    public void setDirectionBefore(boolean isDirectionBefore) {
        this.isDirectionBefore = isDirectionBefore;
    }

    public abstract Map<String, GeoCoordsDirection> symbolToDirectionMap();
}
