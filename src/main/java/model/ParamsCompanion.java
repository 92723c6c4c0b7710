/*
 * Returns the single shared ParamsSerializer instance as Params' kotlinx serializer.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class ParamsCompanion {
    public final KSerializer<Params> serializer() {
        return ParamsSerializer.INSTANCE;
    }
}
