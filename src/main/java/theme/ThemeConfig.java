package theme;

/**
 * The app's theme colours used by views styled in code.
 */
public final class ThemeConfig {
    private ThemeConfig() {
    }

    /** The app's accent colour (#3EC0AA), e.g. a focused input's underline. */
    public static int primaryColor = 0xFF3EC0AA;
}
