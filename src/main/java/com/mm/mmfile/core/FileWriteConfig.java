package com.mm.mmfile.core;

/**
 * Where one log file set is written: its folder and the prefix of its file names. Each instance is
 * bound once, so instances are told apart by identity.
 */
public final class FileWriteConfig {
    private final String logDir;
    private final String filePrefix;

    public FileWriteConfig(String logDir, String filePrefix) {
        this.logDir = logDir;
        this.filePrefix = filePrefix;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getFilePrefix() {
        return filePrefix;
    }
}
