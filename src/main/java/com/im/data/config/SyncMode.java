/*
 * Enum of the two modes, Service and Sync, that the configuration can select.
 */
package com.im.data.config;

public enum SyncMode {Service, Sync}
