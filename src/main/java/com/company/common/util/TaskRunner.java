/*
 * Static helpers for running work on the Android main thread: a check that compares the current
 * Looper with the main Looper, and posting of Runnables through a Handler bound to the main
 * Looper.
 */
package com.company.common.util;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {
	/**
	 * Hide defaut constructor
	 */
	private TaskRunner() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * check if main thread
	 */
	public static boolean isMainThread() {
		// Looper.myLooper() is null on a thread without a looper, and null is never equal to the
		// main Looper.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * check if main thread, throw if not
	 */
	public static boolean checkMainThread(String exceptionTip) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(exceptionTip);
		}
		return true;
	}

	/**
	 * 在主线程中执行：已在主线程时立即执行，否则投递到主线程
	 */
	public static void run(Runnable r) {
		if (isMainThread()) {
			// On the main thread the task runs before run returns; from other threads it is only
			// queued.
			r.run();
		} else {
			postOnMain(r);
		}
	}

	/**
	 * 在主线程中执行
	 */
	public static boolean postOnMain(Runnable r) {
		Handler handle = new Handler(Looper.getMainLooper());
		if (handle != null) {
			// post queues r behind the work already waiting in the main thread's message queue.
			handle.post(r);
			return true;
		}
		return false;
	}

	/**
	 * 在主线程中延时执行
	 * 
	 * @param delayMillis
	 *            延迟时间
	 */
	public static boolean postDelayedOnMain(Runnable r, long delayMillis) {
		Handler handle = new Handler(Looper.getMainLooper());
		if (handle != null) {
			// The delay is measured on the uptime clock from now; 0 or a negative value queues
			// without delay.
			handle.postDelayed(r, delayMillis);
			return true;
		}
		return false;
	}

}
