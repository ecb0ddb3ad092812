package com.task.force.commonacc.sdk.log.core;

/**
 * logLevel: the lowest level LogCore prints; tag: the default tag; mode: 1 prints through the
 * Android log only, 2 through the printers given to LogCore.init.
 */
public class LogConfiguration {
    final int logLevel;
    final String tag;
    final int mode;

    private LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        mode = builder.mode;
    }

    public static class Builder {
        private int logLevel;
        private String tag = "TaskForce";
        private int mode = 1;

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
