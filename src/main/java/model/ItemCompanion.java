/*
 * Returns the single shared ItemSerializer instance as Item's kotlinx serializer.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class ItemCompanion {
    public final KSerializer<Item> serializer() {
        return ItemSerializer.INSTANCE;
    }
}
