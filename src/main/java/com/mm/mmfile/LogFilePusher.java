package com.mm.mmfile;

import log.file.LogConfig;

import java.io.File;

/**
 * Hands one finished log file to the push listener of its LogConfig; the file is deleted once the
 * listener has taken it.
 */
public final class LogFilePusher {
    public static void pushAndDelete(LogConfig config, File file) {
        if (config.logUploader != null && file.exists() && config.logUploader.upload(file)) {
            file.delete();
        }
    }
}
