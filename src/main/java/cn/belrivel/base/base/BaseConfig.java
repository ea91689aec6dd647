package cn.belrivel.base.base;

/**
 * Settings of the base library that the application sets at start.
 */
public class BaseConfig {

    public static boolean DEBUG;

    /**
     * 4 dp unless initTitleBarElevation runs; each TitleBar reads it only when it is built.
     */
    private static int titleBarElevation = 4;

    /**
     * Elevation of every TitleBar, in dp.
     */
    public static void initTitleBarElevation(int elevationDp) {
        titleBarElevation = elevationDp;
    }

    public static int getTitleBarElevation() {
        return titleBarElevation;
    }
}
