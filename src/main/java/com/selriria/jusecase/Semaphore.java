/*
 * Counting semaphore starting at zero; acquire waits until a release adds a permit, then consumes
 * it.
 */
package com.selriria.jusecase;

public class Semaphore {
	private int value;

	public Semaphore() {
		value = 0;
	}

	public synchronized void acquire() {
		try {
			while (value == 0)
				wait();
			value--;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void release() {
		value++;
		notifyAll();
	}
}
