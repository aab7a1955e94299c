package com.soltevik;

/**
 * A pipeline is itself a Pipe, so one pipeline can be added to another as a stage.
 */
public interface Pipeline<IN, OUT> extends Pipe<IN, OUT> {

	/**
	 * Adds a pipe to a pipeline. All pipes are executed in the order they are added.
	 * @param pipe - pipe to add.
	 */
	void addPipe(Pipe<?, ?> pipe);

}
