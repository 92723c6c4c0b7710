/*
 * Holds an item's id and title strings, both fixed at construction, for ItemSerializer.
 */
package model;

/**
 * One entry of a list: its id and the title shown for it.
 */
public final class Item {
    public final String id;
    public final String title;

    public Item(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
