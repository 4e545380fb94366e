/*
 * Stand-in for the friend list answer of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import java.util.List;

/**
 * The status of a friend list request and the friends it found.
 */
public class FriendsResult {

	public int status;

	public List<FriendItem> friends;
}
