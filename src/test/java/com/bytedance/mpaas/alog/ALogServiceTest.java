/*
 * Checks that IALogService writes lines to files it can find again by time. A line logged directly
 * must sit in the single file for the current hour, and the lines the app logs while
 * SplashActivity starts must appear in the files that cover the run.
 */
package com.bytedance.mpaas.alog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ALogServiceTest {

    @Test
    public void logLinesReachTheFilesOfTheirTimeRange() throws Exception {
        IALogService alog = ServiceManager.getService(IALogService.class);
        // Starts one millisecond early so that the range queried below surely includes the moment
        // of the write.
        long start = System.currentTimeMillis() - 1;
        alog.logI("ALogServiceTest", "written to file");
        // Rounds down to the whole hour. For example, 7,250,000 ms becomes 7,200,000, and the
        // query then spans that full hour.
        long hourStart = start / 3_600_000L * 3_600_000L;
        List<String> files = alog.getALogFiles(hourStart, hourStart + 3_600_000L);
        assertEquals(1, files.size());
        assertTrue(files.get(0).startsWith(alog.getAlogDir()));
        String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()));
        assertTrue(text.contains("I/ALogServiceTest: written to file"));
        // A zero-length range returns null rather than an empty list.
        assertNull(alog.getALogFiles(start, start));

        // The app's own lines (AppLogger) are in the files of the run's time: the launcher's first
        // start logs that it shows the security dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        StringBuilder all = new StringBuilder();
        for (String file : alog.getALogFiles(start, System.currentTimeMillis() + 1)) {
            all.append(new String(Files.readAllBytes(new File(file).toPath())));
        }
        assertTrue(all.toString(), all.toString().contains("I/SplashActivity: need to show security dialog"));
    }
}
