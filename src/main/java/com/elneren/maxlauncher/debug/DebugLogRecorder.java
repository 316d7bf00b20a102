/*
 * Appends timestamped lines to one log file while recording is on; logPath is the switch, set by
 * startRecording and cleared by stopRecording, and append does nothing while it is null. All
 * methods lock the class, so lines from different threads never interleave and a stop can't land
 * inside a write.
 */
package com.elneren.maxlauncher.debug;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the launcher's debug log (util.Slog) into a file in the app's external files, which the
 * user can mail from the settings.
 */
public final class DebugLogRecorder {
    private static String logPath;

    private DebugLogRecorder() {
    }

    public static synchronized boolean isRecording() {
        return logPath != null;
    }

    /** Starts a new log file. */
    public static synchronized void startRecording(Context context) {
        // Without external storage the file goes to the app's internal files instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "debug_log.txt");
        // Deleting first makes each recording start from an empty file, since append opens it in
        // append mode.
        file.delete();
        logPath = file.getPath();
        append("Debug log started");
    }

    /** The log file being recorded, or null. */
    public static synchronized String getLogPath() {
        return logPath;
    }

    /** Stops recording; the file stays for the mail that sends it. */
    public static synchronized void stopRecording() {
        logPath = null;
    }


    public static synchronized void append(String line) {
        if (logPath == null) {
            return;
        }
        try {
            // The file is opened and closed for each line, so nothing is held open between lines
            // and each line is written out before append returns.
            FileWriter writer = new FileWriter(logPath, true);
            writer.write(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(new Date()) + " "
                    + line + "\n");
            writer.close();
        } catch (IOException e) {
            // A log line that can't be written is lost.
        }
    }
}
