package com.newrelic.agent.android.tracing;

/**
 * Stand-in for New Relic's trace record: an empty marker, since nothing is traced here.
 */
public class Trace {
}
