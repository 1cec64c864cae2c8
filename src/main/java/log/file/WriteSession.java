/*
 * Bundles a LogConfig, a FileWriteConfig and file names taken from a SessionBuilder; WriteSession
 * does not override equals, so LogRegistry's set tells sessions apart by identity.
 */
package log.file;

import com.mm.mmfile.core.FileWriteConfig;

/**
 * Log file write session
 *
 * @see LogRegistry
 */
public final class WriteSession {

    public LogConfig logConfig;
    public FileWriteConfig writeConfig;
    public String[] fileNames;

    /**
     * References are copied, so the fileNames array is shared with the builder.
     */
    public WriteSession(SessionBuilder builder) {
        this.logConfig = builder.logConfig;
        this.writeConfig = builder.writeConfig;
        this.fileNames = builder.fileNames;
    }

    public static final class SessionBuilder {
        public FileWriteConfig writeConfig;
        public LogConfig logConfig;
        public String[] fileNames;
    }
}
