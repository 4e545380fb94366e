package unnamed;

/**
 * Stand-in for the push SDK's "open an app" message (declared nowhere in this tree).
 */
public class OpenAppAction extends MessageAction {
	private static final long serialVersionUID = 1L;

	public String openResult;
}
