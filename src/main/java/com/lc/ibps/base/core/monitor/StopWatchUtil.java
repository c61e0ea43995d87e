/*
 * Keeps a per-thread stopwatch. Each call to stopAndStartNew logs, at debug level, how long the
 * previous task under the same watch ID ran, and then records the new task's name and start time.
 * State lives in a thread-local map keyed by watch ID, so timings never mix across threads.
 */
package com.lc.ibps.base.core.monitor;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简单的按线程计时工具，用于性能跟踪。
 */
public class StopWatchUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(StopWatchUtil.class);

	/** 每个线程、每个计时器的当前任务。 */
	private static final ThreadLocal<Map<String, Task>> TASKS = ThreadLocal.withInitial(HashMap::new);

	private StopWatchUtil() {
	}

	/** 结束当前任务（记录耗时）并开始一个新的命名任务。 */
	public static void stopAndStartNew(String watchId, String phase, String taskName) {
		try {
			long now = System.currentTimeMillis();
			Map<String, Task> map = TASKS.get();
			Task prev = map.get(watchId);
			// The first call for a watch ID logs nothing and only starts the clock; for example, a
			// task started at 1000 ms and followed by a call at 1250 ms logs 250 ms.
			if (prev != null && LOGGER.isDebugEnabled()) {
				LOGGER.debug("{} {} {} took {} ms", watchId, phase, prev.name, now - prev.start);
			}
			// The new task replaces the previous one, so the map holds at most one entry per watch
			// ID, and entries are never removed.
			map.put(watchId, new Task(taskName, now));
		} catch (Throwable e) {
			// 性能跟踪不得影响业务
		}
	}

	/** 任务名与开始时间。 */
	private static final class Task {
		private final String name;
		private final long start;

		private Task(String name, long start) {
			this.name = name;
			this.start = start;
		}
	}
}
