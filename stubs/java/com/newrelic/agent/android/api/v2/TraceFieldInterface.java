package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

/**
 * Stand-in for New Relic's interface by which its agent hands a class its current trace.
 */
public interface TraceFieldInterface {

    void _nr_setTrace(Trace trace);
}
