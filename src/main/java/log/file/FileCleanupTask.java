/*
 * Runnable that, when executed, passes its stored LogConfig and a File built from filePath to
 * LogFilePusher.pushAndDelete; nothing else happens in it.
 */
package log.file;

import java.io.File;

public final class FileCleanupTask implements Runnable {
    public final LogConfig config;
    public final String filePath;

    public FileCleanupTask(LogConfig config, String filePath) {
        this.config = config;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        com.mm.mmfile.LogFilePusher.pushAndDelete(this.config, new File(this.filePath));
    }
}
