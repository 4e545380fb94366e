package unnamed;

/**
 * Stand-in for the update service's description of a new version.
 */
public class ActionResult {
	public String version;
}
