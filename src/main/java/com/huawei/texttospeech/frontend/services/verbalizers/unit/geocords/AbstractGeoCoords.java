package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import java.util.Locale;
import java.util.Objects;

/**
 * Abstract class for geographic cords.
 */
public abstract class AbstractGeoCoords {

    /**
     * North - south bound.
     */
    public static final int NORTH_SOUTH_DEGREES_BOUND = 1000;

    /**
     * West- east bound.
     */
    public static final int WEST_EAST_DEGREES_BOUND = 1000;

    /**
     * Number of minutes in angle.
     */
    public static final int MINUTES_IN_ANGLE = 100;

    /**
     * Number of angular seconds in minute.
     */
    public static final int ANGULAR_SECONDS_IN_MINUTE = 100;

    /**
     * Degrees of cords.
     */
    public final Integer degrees;

    /**
     * Minutes of cords.
     */
    public final Integer minutes;

    /**
     * Seconds of cords.
     */
    public final Double seconds;

    /**
     * Direction of geographic cords.
     */
    public final GeoCoordsDirection direction;

    /**
     * Creates instance of entity.
     *
     * @param degrees   - degrees of geocords
     * @param minutes   - minutes of geocords
     * @param seconds   - seconds of geocords
     * @param direction - direction of geocords
     */
    public AbstractGeoCoords(final Integer degrees, final Integer minutes, final Double seconds, final GeoCoordsDirection direction) {

        // Checked first and assigned before the validators run, because validateDegrees switches
        // on the direction field.
        Objects.requireNonNull(direction);

        this.direction = direction;

        validateDegrees(degrees);
        this.degrees = degrees;

        validateMinutes(minutes);
        this.minutes = minutes;

        validateSeconds(seconds);
        this.seconds = seconds;
    }

    private void validateDegrees(final Integer angle) {

        // Degrees are mandatory; minutes and seconds may be null.
        Objects.requireNonNull(angle);

        if (angle < 0) {
            throw new IllegalArgumentException("Degrees should be non-negative.");
        }

        // North and south fall through into the default branch, so every direction is checked
        // against both bounds; with both at 1000, the range is 0 to 1000 inclusive.
        switch (direction) {
            case NORTH:
            case SOUTH:
                if (angle > NORTH_SOUTH_DEGREES_BOUND) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Degrees should be less then %d.", NORTH_SOUTH_DEGREES_BOUND));
                }
            default:
                if (angle > WEST_EAST_DEGREES_BOUND) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Degrees should be less then %d.", WEST_EAST_DEGREES_BOUND));
                }
        }
    }

    private void validateMinutes(final Integer minute) {

        // Null passes; otherwise the range is 0 to 99 inclusive, since MINUTES_IN_ANGLE is 100.
        if (minute != null && (minute < 0 || minute >= MINUTES_IN_ANGLE)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Minutes should be non-negative and smaller then %d.", MINUTES_IN_ANGLE));
        }
    }

    private void validateSeconds(final Double seconds) {

        // Null passes; otherwise the range is 0 up to but not including 100, so 99.5 is accepted.
        if (seconds != null && (seconds < 0 || seconds >= ANGULAR_SECONDS_IN_MINUTE)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Seconds should be non-negative and smaller then %s.", ANGULAR_SECONDS_IN_MINUTE));
        }
    }
}
