package com.galmelix.client.thirdparty.utils;

/**
 * Level a message is logged at, passed along with the message.
 */
public enum LogLevel {
    WARN,
    ERROR
}
