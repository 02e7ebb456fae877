/*
 * Three named filter modes with no data or behavior of their own.
 */
package com.ixbetia.mobile.filter.order;

public enum FilterMode {
    DEFAULT,
    SCHEDULE,
    ED
}
