/*
 * Holds a shared queue of 1024 semaphores, each created with zero permits so an acquire waits
 * until a release, which RequestTaskPool.release puts back after use.
 */
package net.rallalin;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * 信号量池
 */
public final class SemaphorePool {
	public static final LinkedBlockingQueue semaphores;

	static {
		semaphores = new LinkedBlockingQueue();
		for (int i = 0; i < 1024; ++i) {
			semaphores.add(new Semaphore(0));
		}
	}
}
