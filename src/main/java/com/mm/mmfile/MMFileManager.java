/*
 * Registers write sessions into static lookup tables and writes text to the file bound to the
 * mmpush_sdk business. register fills LogRegistry and MMFile.holders. For sessions with upload
 * settings it also queues an upload task on a lazily started HandlerThread. writeToMmpush needs
 * the mmpush_sdk business to have been registered beforehand and creates its MMFile on first
 * write.
 */
package com.mm.mmfile;

import util.TextFormatter;

import android.os.HandlerThread;

import com.mm.mmfile.core.FileWriteConfig;

import log.file.LibraryLoader;
import log.file.LogConfig;
import log.file.LogRegistry;
import log.file.WriteSession;

import log.Logger;

import java.util.HashMap;
import java.util.Objects;

public final class MMFileManager {
    public static void register(WriteSession... writeSessions) {
        for (WriteSession writeSession : writeSessions) {
            LogRegistry.configs.add(writeSession);
            FileWriteConfig fileWriteConfig = writeSession.writeConfig;
            HashMap<FileWriteConfig, MMFile.FileHolder> holders = MMFile.holders;
            // The duplicate test runs before the null test; HashMap accepts a null key, so a null
            // config is rejected only by the second check.
            if (holders.containsKey(fileWriteConfig)) {
                throw new RuntimeException("fileWriteConfig is already registered");
            }
            if (fileWriteConfig == null) {
                throw new RuntimeException("fileWriteConfig can not be null");
            }
            // The holder starts with no MMFile; writeToMmpush creates one on first use.
            holders.put(fileWriteConfig, new MMFile.FileHolder(fileWriteConfig));
            String[] businesses = writeSession.fileNames;
            if (businesses != null) {
                for (String business : businesses) {
                    // each business may be bound to only one strategy
                    if (LogRegistry.cache.put(business, writeSession) != null) {
                        throw new RuntimeException(TextFormatter.concat("business: ", business, " can not map multiple strategy type"));
                    }
                }
            }
            FileUploader uploader = FileUploader.Holder.INSTANCE;
            LogConfig logConfig = writeSession.logConfig;
            Objects.requireNonNull(uploader);
            // Uploading is set up only when an interval above zero and an uploader are both given;
            // otherwise the session only writes.
            if (logConfig != null && logConfig.intervalSeconds > 0L && logConfig.logUploader != null) {
                synchronized (uploader) {
                    // the upload thread is started lazily on first use
                    if (uploader.uploadThread == null) {
                        (uploader.uploadThread = new HandlerThread("MMFileUploader")).start();
                        uploader.handler = uploader.new UploadHandler(uploader.uploadThread.getLooper());
                    }
                }
                // Enqueueing happens under the uploader's lock, separate from the monitor used to
                // start the thread.
                try {
                    uploader.lock.lock();
                    uploader.enqueue(new FileUploader.UploadTask(logConfig));
                } finally {
                    uploader.lock.unlock();
                }
            }
        }
    }

    public static void writeToMmpush(String str) {
        WriteSession writeSession = (WriteSession) LogRegistry.cache.get("mmpush_sdk");
        FileWriteConfig fileWriteConfig = writeSession.writeConfig;

        Object obj = null;
        MMFile.FileHolder fileHolder = MMFile.holders.get(fileWriteConfig);
        if (fileHolder != null) {
            // Locking the holder makes concurrent first writes build a single MMFile.
            synchronized (fileHolder) {
                if (fileHolder.mmFile == null) {
                    Logger.info("create FileWriteConfig instance: %s", fileHolder.config.getFilePrefix());
                    fileHolder.mmFile = new MMFile(fileHolder.config);
                }
                obj = fileHolder.mmFile;
            }
        }

        if (obj != null) {
            String[] actualBusiness = {"mmpush_sdk"};
            String[] exts = new String[2];
            // Copies the business name into the second slot, giving exts as current milliseconds
            // then mmpush_sdk.
            System.arraycopy(actualBusiness, 0, exts, 1, 1);
            exts[0] = String.valueOf(System.currentTimeMillis());
            MMFile mmFile = (MMFile) obj;
            mmFile.write(str, exts);
        } else {
            throw new RuntimeException("mmpush_sdk do not bind strategy: " + writeSession);
        }
    }

    /**
     * Stores the loader in a static field of MMFile, replacing any earlier one.
     */
    public static void setCallback(LibraryLoader libraryLoader) {
        MMFile.libraryLoader = libraryLoader;
    }
}
