package unnamed;

/**
 * Stand-in for the update service's confirm dialog: only its answer type is used.
 */
public final class ConfirmDialog {
	public interface Callback {
		void onConfirm();

		void onCancel();
	}

	private ConfirmDialog() { }
}
