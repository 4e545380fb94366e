/*
 * Marks callbacks that deliver JSON results; it adds nothing to AsyncCallback.
 */
package unnamed;

public
abstract class JsonResultCallback extends AsyncCallback {
}
