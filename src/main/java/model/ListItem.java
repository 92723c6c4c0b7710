/*
 * Holds a list title and its Items, both fixed at construction, for ListSerializer.
 */
package model;

import java.util.List;

/**
 * A titled list of items.
 */
public final class ListItem {
    public final String title;
    public final List<Item> items;

    public ListItem(String title, List<Item> items) {
        this.title = title;
        this.items = items;
    }
}
