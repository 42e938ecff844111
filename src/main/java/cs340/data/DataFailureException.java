package cs340.data;

/**
 * Thrown when the storage fails.
 */
public class DataFailureException extends RuntimeException {

	public DataFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Prints the stack trace of the cause, or of this exception when there is none.
	 */
	public void printCauseTrace() {
		(getCause() != null ? getCause() : this).printStackTrace();
	}
}
