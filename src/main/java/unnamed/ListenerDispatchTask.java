package unnamed;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ListenerDispatchTask implements Runnable {
	private final SocializeListeners.SocializeClientListener listener;
	final NetworkCheckClickListener outer;

	ListenerDispatchTask(NetworkCheckClickListener outer,
			SocializeListeners.SocializeClientListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void run() {
		this.outer.view.c.b(this.outer.view.getContext(),
				this.listener);
	}
}
