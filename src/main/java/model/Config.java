/*
 * Holds a version number and its Params, both fixed at construction, for ConfigSerializer.
 */
package model;

/**
 * A versioned configuration and its parameters.
 */
public final class Config {
    public final int version;
    public final Params params;

    public Config(int version, Params params) {
        this.version = version;
        this.params = params;
    }
}
