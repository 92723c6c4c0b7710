/*
 * Holds a map of parameter names to string values, fixed at construction.
 */
package model;

import java.util.Map;

/**
 * Named parameter values.
 */
public final class Params {
    public final Map<String, String> values;

    public Params(Map<String, String> values) {
        this.values = values;
    }
}
