/*
 * Enum of the six named environments that the configuration code can choose between.
 */
package com.im.data.config;

public enum Environment {DEVELOPMENT, PRODUCTION, TESTING, CHAT, CHAT_TEST, WSDEV};
