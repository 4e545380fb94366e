package unnamed;

/**
 * Deferred task that, when run, passes the FriendItem captured at construction to the owning
 * dialog's friend selector.
 */
class SearchItemSelectTask implements Runnable {
    final FriendSelectDialog owner;
    private final FriendItem item;

    SearchItemSelectTask(FriendSelectDialog owner, FriendItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        this.owner.friendSelector.select(this.item);
    }
}
