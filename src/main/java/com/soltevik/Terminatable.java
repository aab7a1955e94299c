package com.soltevik;

/**
 * Pipe and Pipeline do not extend this. Unlike Pipe.shutdown, it takes no timeout.
 */
public interface Terminatable {

	/**
	 * Terminates execution. Releases all locks.
	 */
	void terminate();
}
