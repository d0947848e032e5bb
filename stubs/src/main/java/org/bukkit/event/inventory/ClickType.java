// Stand-in for the Paper API.
package org.bukkit.event.inventory;

/**
 * Only two kinds here; Paper has many, and shift-right also counts as right.
 */
public enum ClickType {
    LEFT, RIGHT;

    public boolean isRightClick() { return this == RIGHT; }
}
