package unnamed;

/**
 * Stand-in for the push SDK's app download message (declared nowhere in this tree): an app to
 * download, with the component to check once it is there.
 */
public class DownloadTask extends MessageAction {
	private static final long serialVersionUID = 1L;

	public String appKey;
	public String downloadResult;
	public String componentName;
	public String componentExtra;
	public boolean componentAllowed;
	public Attachment attachment = new Attachment();

	/** A file shown with the message (its icon). */
	public static class Attachment implements java.io.Serializable {
		private static final long serialVersionUID = 1L;

		public String path;
	}
}
