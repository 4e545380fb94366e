package unnamed;

/**
 * Stand-in for the push SDK's file name helper (declared nowhere in this tree): the extension
 * (with its dot) of the file a URL names, or "" when it has none.
 */
public final class FileNameGenerator {
	private FileNameGenerator() { }

	public static String generateName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(dot) : "";
	}
}
