/*
 * Checks MMFileManager's binding of write sessions to file configs and business names, writing
 * lines into the current day's file, and the timed upload of finished log files. Each test
 * registers sessions built by the session helper into static maps in LogRegistry and MMFile, which
 * are emptied before every test. Each test works in its own temporary folder.
 */
package com.mm.mmfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import log.file.LogConfig;
import log.file.LogRegistry;
import log.file.WriteSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMFileManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void clearRegistry() {
        // These maps are static, so a session bound in one test would otherwise make register
        // throw in the next.
        LogRegistry.cache.clear();
        LogRegistry.configs.clear();
        MMFile.holders.clear();
    }

    /**
     * Builds a WriteSession from a write config, an optional LogConfig and the business names it
     * serves; no names gives an empty array.
     */
    private static WriteSession session(FileWriteConfig config, LogConfig logConfig, String... businesses) {
        WriteSession.SessionBuilder builder = new WriteSession.SessionBuilder();
        builder.writeConfig = config;
        builder.logConfig = logConfig;
        builder.fileNames = businesses;
        return new WriteSession(builder);
    }

    @Test
    public void writesPushLinesIntoTheDaysFile() throws Exception {
        FileWriteConfig config = new FileWriteConfig(folder.getRoot().getPath(), "push");
        MMFileManager.register(session(config, null, "mmpush_sdk"));
        // Each write appends one line to the file named from the config and today's date, the same
        // name MMFile.fileName gives below.
        MMFileManager.writeToMmpush("hello");
        MMFileManager.writeToMmpush("world");

        List<String> lines = Files.readAllLines(new File(folder.getRoot(), MMFile.fileName(config, new Date())).toPath());
        assertEquals(2, lines.size());
        // A line is digits, the business name and the text, joined by |.
        assertTrue(lines.get(0), lines.get(0).matches("\\d+\\|mmpush_sdk\\|hello"));
    }

    @Test
    public void aConfigOrBusinessIsBoundOnce() {
        FileWriteConfig config = new FileWriteConfig(folder.getRoot().getPath(), "a");
        MMFileManager.register(session(config, null, "biz"));
        try {
            // Registering the same config again is refused, even with no business names.
            MMFileManager.register(session(config, null));
            fail();
        } catch (RuntimeException e) {
            assertEquals("fileWriteConfig is already registered", e.getMessage());
        }
        try {
            // A new config is refused too when it claims a business already bound to another
            // config.
            MMFileManager.register(session(new FileWriteConfig(folder.getRoot().getPath(), "b"), null, "biz"));
            fail();
        } catch (RuntimeException e) {
            assertEquals("business: biz can not map multiple strategy type", e.getMessage());
        }
    }

    @Test(expected = NullPointerException.class)
    public void writingWithoutABoundSessionThrows() {
        // The registry was cleared, so no session serves mmpush_sdk and the write ends in a
        // NullPointerException.
        MMFileManager.writeToMmpush("lost");
    }

    @Test
    public void finishedFilesGoToThePushListenerAtTheInterval() throws Exception {
        FileWriteConfig config = new FileWriteConfig(folder.getRoot().getPath(), "up");
        // A file dated in the past counts as finished and is due for upload, unlike today's file.
        File finished = new File(folder.getRoot(), "up_20200101.xlog");
        assertTrue(finished.createNewFile());
        List<File> uploaded = new CopyOnWriteArrayList<>();
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.intervalSeconds = 60;
        // The uploader records each file it is handed.
        builder.logUploader = file -> uploaded.add(file);
        MMFileManager.register(session(config, new LogConfig(builder), "upload_biz"));
        MMFile today = new MMFile(config);
        // Writing creates today's file, which must survive the upload pass.
        today.write("line", new String[]{"1"});

        FileUploader uploader = FileUploader.Holder.INSTANCE;
        // The upload looper runs on virtual time: after 30 s nothing is sent, and after 60 s, the
        // configured interval, the finished file goes out.
        shadowOf(uploader.uploadThread.getLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(uploaded.isEmpty());
        shadowOf(uploader.uploadThread.getLooper()).idleFor(Duration.ofSeconds(30));
        // Deletion may come after the looper step, so this polls up to 100 times, 20 ms apart,
        // about 2 s, for the file to go.
        for (int i = 0; i < 100 && finished.exists(); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of(finished), uploaded);
        // The uploaded file is deleted while today's file stays.
        assertFalse(finished.exists());
        assertTrue(new File(folder.getRoot(), MMFile.fileName(config, new Date())).exists());
    }
}
