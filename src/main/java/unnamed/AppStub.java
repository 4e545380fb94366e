/*
 * Entry point whose main method is empty, so running it does nothing.
 */
package unnamed;

public class AppStub {
    public static void main(String[] args) {
    }
}
