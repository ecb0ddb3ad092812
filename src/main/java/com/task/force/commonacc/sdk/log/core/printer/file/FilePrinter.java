/*
 * Appends flattened log lines to dated files in one folder and keeps at most one writer open. The
 * writer is reopened when the generated file name changes or after an error. Every method locks
 * the printer, so lines from different threads do not interleave. close may be called at any time,
 * and the next println reopens the file in append mode.
 */
package com.task.force.commonacc.sdk.log.core.printer.file;

import com.task.force.commonacc.sdk.log.core.flattener.ClassicFlattener;
import com.task.force.commonacc.sdk.log.core.printer.ILifecyclePrinter;
import com.task.force.commonacc.sdk.log.core.printer.file.naming.DateFileNameGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends each message at or above the lowest level to a file in the folder, named by the file
 * name generator; a new name (a new day) opens a new file.
 */
public class FilePrinter implements ILifecyclePrinter {
    private final String folderPath;
    private final DateFileNameGenerator fileNameGenerator;
    private final ClassicFlattener flattener;
    /**
     * The builder's default of 0 writes every level.
     */
    private final int lowestLogLevel;

    /**
     * The name the writer is open on; comparing it with each new name detects the change of day.
     */
    private String currentFileName;
    private BufferedWriter writer;

    private FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        flattener = builder.flattener;
        lowestLogLevel = builder.lowestLogLevel;
    }

    @Override
    public synchronized void initIfNeed() {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // A failed mkdirs is not checked here; it shows up as an IOException when the file is
            // opened, which println catches.
            folder.mkdirs();
        }
    }

    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        if (logLevel < lowestLogLevel) {
            return;
        }
        long now = System.currentTimeMillis();
        // Computed for every line from the current time; the date generator ignores logLevel.
        String fileName = fileNameGenerator.generateFileName(logLevel, now);
        try {
            // For example, after a line at 23:59:59 the first line past midnight gets a new date
            // name, so the old writer is closed and the next day's file is opened.
            if (writer == null || !fileName.equals(currentFileName)) {
                close();
                initIfNeed();
                // Append mode, so reopening the same day's file after close or a restart adds
                // lines rather than replacing them.
                writer = new BufferedWriter(new FileWriter(new File(folderPath, fileName), true));
                currentFileName = fileName;
            }
            writer.write(flattener.flatten(now, logLevel, tag, msg).toString());
            writer.newLine();
            // Flushed after each line, so lines reach the file without waiting for the buffer to
            // fill or for close.
            writer.flush();
        } catch (IOException e) {
            // The failed line is lost; dropping the writer makes the next println try to reopen.
            close();
        }
    }

    @Override
    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            // Null tells println to open a writer again.
            writer = null;
        }
    }

    public static class Builder {
        private final String folderPath;
        /**
         * Defaults: one file per day and the "time L/tag: message" line format.
         */
        private DateFileNameGenerator fileNameGenerator = new DateFileNameGenerator();
        private ClassicFlattener flattener = new ClassicFlattener();
        private int lowestLogLevel;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(DateFileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder logFlattener(ClassicFlattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public Builder lowestLogLevel(int lowestLogLevel) {
            this.lowestLogLevel = lowestLogLevel;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
