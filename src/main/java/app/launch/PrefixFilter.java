/*
 * Accepts only file names that start with the given prefix (case-sensitive), for directory
 * listings such as File.list or listFiles.
 */
package app.launch;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(prefix);
    }
}
