/*
 * Checks LogFiles.listLogFiles, which picks a config's log files by name prefix and yyyyMMdd date,
 * leaves out files older than a day range, orders the rest by date and then sequence number, and
 * trims surplus files beyond a count limit. Its arguments are the config, the sort order, the day
 * range (-1 for none), the count limit (0 for none) and whether out-of-range files are deleted.
 * Files are created empty in a temporary folder and named relative to today through day().
 */
package log.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.mmfile.SortType;
import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an empty file in the temporary folder, failing the test if it already exists.
     */
    private File file(String name) throws Exception {
        File f = new File(folder.getRoot(), name);
        assertTrue(f.createNewFile());
        return f;
    }

    private static String day(int daysAgo) {
        // Today minus daysAgo whole days of 86,400,000 ms each; day(1) is yesterday's date.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }

    private static String[] names(File[] files) {
        return Arrays.stream(files).map(File::getName).toArray(String[]::new);
    }

    @Test
    public void dropsExpiredAndSortsBySequence() throws Exception {
        FileWriteConfig config = new FileWriteConfig(folder.getRoot().getPath(), "p");
        File old = file("p_" + day(10) + ".xlog");
        file("p_" + day(1) + ".xlog");
        // Today's files with sequence numbers 2 and 10: 10 must sort after 2, which plain string
        // order would reverse.
        file("p_" + day(0) + "_2.xlog");
        file("p_" + day(0) + "_10.xlog");
        // A date part that is not digits keeps the file out of every result, and it stays on disk.
        File invalid = file("p_abcdefgh.xlog");
        // A different prefix is never listed.
        file("other_" + day(0) + ".xlog");

        // FLASHBACK with a 5-day range gives newest first, today's _10, then _2, then yesterday;
        // the 10-day-old file is out of range.
        File[] newestFirst = LogFiles.listLogFiles(config, SortType.FLASHBACK, 5, 0, false);
        assertArrayEquals(new String[]{"p_" + day(0) + "_10.xlog", "p_" + day(0) + "_2.xlog", "p_" + day(1) + ".xlog"},
                names(newestFirst));
        assertTrue("kept on disk unless deleteIfCrossRange", old.exists());
        assertTrue(invalid.exists());

        // Range -1 lets every valid file through, oldest first, so deletion has nothing out of
        // range to remove.
        File[] oldestFirst = LogFiles.listLogFiles(config, SortType.POSITIVE, -1, 0, true);
        assertArrayEquals(new String[]{"p_" + day(10) + ".xlog", "p_" + day(1) + ".xlog", "p_" + day(0) + "_2.xlog",
                "p_" + day(0) + "_10.xlog"}, names(oldestFirst));

        // With a 5-day range and deletion on, the 10-day-old file is now removed from disk.
        LogFiles.listLogFiles(config, SortType.POSITIVE, 5, 0, true);
        assertFalse(old.exists());
    }

    @Test
    public void trimsSurplusFromTheOldEnd() throws Exception {
        FileWriteConfig config = new FileWriteConfig(folder.getRoot().getPath(), "p");
        File oldest = file("p_" + day(2) + ".xlog");
        File middle = file("p_" + day(1) + ".xlog");
        file("p_" + day(0) + ".xlog");

        assertArrayEquals(new String[]{"p_" + day(0) + ".xlog", "p_" + day(1) + ".xlog"},
                names(LogFiles.listLogFiles(config, SortType.FLASHBACK, -1, 2, false)));
        assertFalse(oldest.exists());

        assertArrayEquals(new String[]{"p_" + day(0) + ".xlog"},
                names(LogFiles.listLogFiles(config, SortType.POSITIVE, -1, 1, false)));
        assertFalse(middle.exists());
    }

    @Test
    public void nothingLeftGivesNull() {
        // An empty folder and a null config both give null rather than an empty array.
        assertNull(LogFiles.listLogFiles(new FileWriteConfig(folder.getRoot().getPath(), "p"), SortType.POSITIVE, 1, 0, false));
        assertNull(LogFiles.listLogFiles(null, SortType.POSITIVE, 1, 0, false));
    }
}
