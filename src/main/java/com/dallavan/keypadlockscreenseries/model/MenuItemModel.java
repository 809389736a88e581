package com.dallavan.keypadlockscreenseries.model;

/**
 * One row of the settings menu; MenuAdapter reads its behaviour from key.
 */
public class MenuItemModel {
    public int titleResId;
    public int iconResId;
    public String key;
    public boolean hasSwitch = false;
    public boolean hasSubtitle = false;
    /**
     * Defaults: a clickable row with no switch and no subtitle.
     */
    public boolean clickable = true;
}
