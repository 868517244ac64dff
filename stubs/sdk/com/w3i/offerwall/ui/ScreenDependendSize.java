/* Stand-in for the W3i SDK's size that depends on the screen size class. */
package com.w3i.offerwall.ui;

public class ScreenDependendSize {
    private final int[] sizes;
    public int size;

    public ScreenDependendSize(int small, int normal, int large, int xlarge) {
        this.sizes = new int[]{small, normal, large, xlarge};
        this.size = normal;
    }

    public static void setScreensizes(DeviceScreenSize screen, ScreenDependendSize[] all) {
        for (ScreenDependendSize s : all) {
            s.size = s.sizes[screen.getScreenSize().ordinal()];
        }
    }
}
