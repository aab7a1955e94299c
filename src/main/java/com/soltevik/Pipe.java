package com.soltevik;

import java.util.concurrent.TimeUnit;

/**
 * A processing stage that takes IN values and passes work on to the pipe set by setNextPipe. OUT
 * appears in no method signature here.
 */
public interface Pipe<IN, OUT> {


	/**
	 * Sets the next {@link Pipe} for the pipe.
	 * 
	 * @param pipe
	 *            - the pipe to setNextPipe
	 */
	void setNextPipe(Pipe<?, ?> pipe);

	/**
	 * Initialize and start pipes execution. In case of error or any other
	 * failure, should invoke {@link PipeContext#handleError(com.soltevik.PipeException)}. 
	 */
	void init(PipeContext context);

	/**
	 * Shut down pipe. Release all blocking locks
	 * 
	 * @param timeout
	 *            - timeout to wait for executing graceful shutdown
	 * @param unit
	 *            - unit for {@link TimeUnit}
	 *            
	 */
	void shutdown(long timeout, TimeUnit unit);

	/**
	 * Process pipe. Invoking this method only registers an event to be processed. 
	 * 
	 * @throws InterruptedException
	 */
	void process(IN input) throws InterruptedException;


}
