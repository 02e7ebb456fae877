package com.im.data;

/**
 * The sync status values (SYNC_STATUS_OK, SYNC_STATUS_NEEDS_UPLOAD, ...) read under this name; they
 * are declared in IntentConstants.
 */
public class DataConstants extends IntentConstants {
}
