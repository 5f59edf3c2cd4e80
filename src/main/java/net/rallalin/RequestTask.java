/*
 * Tracks one request while it waits for its reply. A caller sets sequence, request and optionally
 * permit. waitResponse then blocks on the permit for up to the timeout and reads the response and
 * exception fields: a response is returned, an exception is rethrown, and neither is reported as a
 * timeout. The nested pool preallocates 256 tasks, and release returns a task's semaphore to
 * SemaphorePool before queueing the task again.
 */
package net.rallalin;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logging;
import protocol.Packet;

/**
 * 请求任务
 */
public final class RequestTask {
	
	public final Logging.Logger2 log = Logging.getLogger("RequestTask");
	
	public int sequence;
	public Packet request;
	
	public long startTime;
	public long endTime;
	public Packet response;
	public IOException exception;
	
	public Semaphore permit;
	
	public RequestTask() {
		sequence = 0;
		startTime = 0L;
		request = null;
		endTime = 0L;
		response = null;
		exception = null;
		
		permit = null;
	}
	
	/**
	 * Under one second the time prints as milliseconds padded to four places, e.g. 250 gives "
	 * 250ms"; from 1000 up it prints as seconds with one decimal plus a slow-response note, e.g.
	 * 1500 gives "  1.5s".
	 */
	public final String formatElapsed(long elapsed) {
		if(elapsed < 1000L) {
			return String.format("%4dms", elapsed);
		} else {
			return String.format("%5.1fs 响应慢", elapsed / 1000.0F);
		}
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends Packet> T waitResponse(long timeout) throws TimeoutException, IOException {
		startTime = System.currentTimeMillis();
		if (permit != null) {
			try {
				permit.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				log.debug("", e);
				// The interrupt flag is restored and the interruption is wrapped as an
				// InterruptedIOException, so callers that only handle IOException still see it.
				Thread.currentThread().interrupt();
				InterruptedIOException ie = new InterruptedIOException();
				ie.initCause(e);
				throw ie;
			}
		}
		// With both fields null the wait counts as a timeout, and elapsed time is measured up to
		// now because endTime is not used.
		if (response == null) {
			if (exception == null) {
				TimeoutException e = new TimeoutException();
				log.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> 超时", formatElapsed(System.currentTimeMillis() - startTime), sequence, request));
				throw e;
			} else {
				log.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> %s", formatElapsed(endTime - startTime), sequence, request, exception.getMessage()));
				throw exception;
			}
		}
		log.debug(String.format("耗时%s 序号：%d \n请求 -> %s \n回复 -> %s", formatElapsed(endTime - startTime), sequence, request, response));
		try {
			return (T) response;
		} catch(Throwable th) {
			throw new IOException(th);
		}
	}
	
	public static final class RequestTaskPool {
		public static final AtomicInteger counter;
		public static final LinkedBlockingQueue pool;
		
		static {
			counter = new AtomicInteger(0);
			
			pool = new LinkedBlockingQueue<>();
			for (int i = 0; i < 256; i++) {
				pool.add(new RequestTask());
			}
		}
		public static void release(RequestTask task) {
			// The semaphore goes back to the shared queue and the field is cleared, so the pooled
			// task keeps no reference to it.
			if (task.permit != null) {
				try {
					SemaphorePool.semaphores.put(task.permit);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			task.permit = null;
			try {
				pool.put(task);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
