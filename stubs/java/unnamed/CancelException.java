package unnamed;

/**
 * Stand-in for the push SDK's download exception (declared nowhere in this tree): a download that
 * was cancelled or can't go on.
 */
public class CancelException extends Exception {
	private static final long serialVersionUID = 1L;

	public CancelException(String message) {
		super(message);
	}
}
