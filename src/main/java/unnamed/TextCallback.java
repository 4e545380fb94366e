/*
 * Callback pair: onSuccess receives one string; onError receives two strings and an int.
 */
package unnamed;

interface TextCallback
{

    public abstract void onSuccess(String s);

    public abstract void onError(String s, String s1, int i);
}
