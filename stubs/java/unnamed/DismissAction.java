package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the push SDK's web page message (declared nowhere in this tree): a page to show,
 * the data passed to it and the files it uses.
 */
public class DismissAction extends MessageAction {
	private static final long serialVersionUID = 1L;

	public String url;
	public String payload = "";
	public ArrayList<String> params = new ArrayList<String>();
}
