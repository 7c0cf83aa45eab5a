package app.textappearance;

/**
 * Contains flags for the font module.
 *
 */
@Deprecated
public class FontFlags {
    /**
     * When true, fonts are treated as available and loaded synchronously.
     */
    public static boolean enabled = false;

    /**
     * Process-wide: every isFontAvailable call on every TextAppearance reads this flag.
     */
    public static void setEnabled(boolean enabled) {
        FontFlags.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
