package androidx.appcompat.widget;

import java.io.File;

/**
 * File checks of the app.
 */
public final class FileChecks {
    /**
     * Whether the path names a readable file.
     */
    public static boolean isReadableFile(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
