/*
 * Returns the single shared ConfigSerializer instance as Config's kotlinx serializer.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class ConfigCompanion {
    public final KSerializer<Config> serializer() {
        return ConfigSerializer.INSTANCE;
    }
}
