/*
 * Receives each Response; HttpClient calls it from its result handler.
 */
package unnamed;

public interface Callback {
	void onResponse(Response response);
}
