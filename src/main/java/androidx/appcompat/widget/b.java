package androidx.appcompat.widget;

import java.io.File;

/**
 * File checks of the app, merged here by the shrinker.
 */
public final class b {
    /**
     * Whether the path names a readable file.
     */
    public static boolean b(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
