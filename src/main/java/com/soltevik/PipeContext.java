package com.soltevik;

/**
 * Receives failures that pipes report through handleError rather than throw from init.
 */
public interface PipeContext {

	/**
	 * Handles {@link PipeException}. Should contain logic for Exception handling.
	  * 
	 * @param pipeException
	 */
	void handleError(PipeException pipeException);

}
