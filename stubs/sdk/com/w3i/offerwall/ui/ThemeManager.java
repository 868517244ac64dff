/* Stand-in for the W3i SDK's theme: colours by id (1002 offer title, 1003 description). */
package com.w3i.offerwall.ui;

public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public int getColor(int id) {
        return id == 1002 ? 0xFF202020 : id == 1003 ? 0xFF505050 : 0xFF000000;
    }
}
