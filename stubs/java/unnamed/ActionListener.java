package unnamed;

/**
 * Stand-in for the update service's result listener: code 0 an update, 1 none, 2 no Wi-Fi, 3 a
 * failed check.
 */
public interface ActionListener {
	void onResult(int code, ActionResult data);
}
