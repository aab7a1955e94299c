package com.soltevik;

/**
 * Error raised while a {@link Pipe} is executed, handed to {@link PipeContext#handleError(PipeException)}.
 */
public class PipeException extends Exception {

	private static final long serialVersionUID = 1L;
}
