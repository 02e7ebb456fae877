package com.ixbetia.mobile.task;

/**
 * Base for a unit of work; each subclass puts its logic in execute().
 */
public abstract class Task {
	/**
	 * Logic to execute for this task
	 */
    abstract public void execute();

	/**
	 * Called on a task that observes a bill's procedures when they change; runs the task.
	 */
	public void onProceduresChanged() {
		execute();
	}
}
