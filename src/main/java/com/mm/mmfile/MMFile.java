package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import log.Logger;
import log.file.LibraryLoader;

import util.text.Joiner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Appends log lines to the day's file of a FileWriteConfig, named prefix_yyyyMMdd.xlog in its log
 * folder, one line per write: the exts and the text joined by '|'. Written in plain Java; the
 * native writer is loaded through libraryLoader where one is set.
 */
public final class MMFile {
    public static final HashMap<FileWriteConfig, FileHolder> holders = new HashMap<>();
    public static LibraryLoader libraryLoader;

    public final FileWriteConfig config;

    public MMFile(FileWriteConfig config) {
        this.config = config;
    }

    public static String fileName(FileWriteConfig config, Date day) {
        return config.getFilePrefix() + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day) + ".xlog";
    }

    public synchronized void write(String line, String[] exts) {
        File file = new File(config.getLogDir(), fileName(config, new Date()));
        file.getParentFile().mkdirs();
        List<String> parts = new ArrayList<>(Arrays.asList(exts));
        parts.add(line);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(new Joiner("|").join(parts));
            writer.write('\n');
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
    }

    public static final class FileHolder {
        public final FileWriteConfig config;
        public MMFile mmFile;

        public FileHolder(FileWriteConfig config) {
            this.config = config;
        }
    }
}
