/*
 * Runs each UploadTask on the handler's thread: enqueue posts the task as a message delayed by its
 * interval, and UploadHandler runs it and enqueues it again, so a task repeats for as long as the
 * handler keeps taking messages. handler must be set before enqueue is called. Holder keeps one
 * shared instance.
 */
package com.mm.mmfile;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import log.file.FileCleanupTask;
import log.file.LogConfig;
import log.file.LogExecutor;
import log.file.LogFiles;
import log.file.LogRegistry;
import log.file.WriteSession;

import java.io.File;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every intervalSeconds of a LogConfig, hands the finished log files (all but today's) of the
 * sessions that use it to the config's push listener, one FileCleanupTask each on LogExecutor.
 */
public final class FileUploader {
    public HandlerThread uploadThread;
    public Handler handler;
    public final Lock lock = new ReentrantLock();

    public void enqueue(UploadTask task) {
        // Seconds become milliseconds as a long, so 300 gives 300000 ms.
        handler.sendMessageDelayed(handler.obtainMessage(0, task), task.logConfig.intervalSeconds * 1000L);
    }

    public static final class Holder {
        public static final FileUploader INSTANCE = new FileUploader();
    }

    public final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadTask task = (UploadTask) msg.obj;
            // The task runs before it is posted again, so each cycle waits a full interval after a
            // run ends; an exception thrown by run skips the re-post.
            task.run();
            try {
                lock.lock();
                enqueue(task);
            } finally {
                lock.unlock();
            }
        }
    }

    public static final class UploadTask implements Runnable {
        public final LogConfig logConfig;

        public UploadTask(LogConfig logConfig) {
            this.logConfig = logConfig;
        }

        @Override
        public void run() {
            if (!logConfig.enabled) {
                return;
            }
            for (WriteSession session : LogRegistry.configs) {
                if (session.logConfig != logConfig) {
                    continue;
                }
                File[] files = LogFiles.listLogFiles(session.writeConfig, SortType.POSITIVE, -1, 0, false);
                String today = MMFile.fileName(session.writeConfig, new Date());
                // A null listing is treated as no files.
                for (File file : files == null ? new File[0] : files) {
                    // Today's file has the name MMFile.write appends to, so it is skipped and
                    // handed on only on a later day.
                    if (!file.getName().equals(today)) {
                        LogExecutor.executor.execute(new FileCleanupTask(logConfig, file.getPath()));
                    }
                }
            }
        }
    }
}
