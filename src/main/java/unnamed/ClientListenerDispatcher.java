package unnamed;

import android.view.View;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.abs.g;

public class ClientListenerDispatcher implements SocializeListeners.SocializeClientListener {
    final g view;
	private final SocializeListeners.SocializeClientListener[] listeners;

	public ClientListenerDispatcher(g view,
			SocializeListeners.SocializeClientListener[] listeners) {
		this.view = view;
		this.listeners = listeners;
	}

	@Override
	public void a() {
        g.a(this.view).setVisibility(View.VISIBLE);
        g.b(this.view).setVisibility(View.GONE);
        g.c(this.view).setClickable(false);
		if (this.listeners != null) {
			SocializeListeners.SocializeClientListener[] listeners = this.listeners;
			int length = listeners.length;
			for (int i = 0; i < length; i++) {
				SocializeListeners.SocializeClientListener l = listeners[i];
				l.a();
			}
		}
	}

	@Override
	public void a(int code, SocialUser user) {
		if ((code != 200) || (user == null))
			ErrorToast.show(this.view.getContext(), code, "\u5931\u8d25\u4e86\uff0c\u8bf7\u91cd\u8bd5.");
		else
			this.view.b();
        g.c(this.view).setClickable(true);
        g.a(this.view).setVisibility(View.GONE);
        g.b(this.view).setVisibility(View.VISIBLE);
		if (this.listeners != null) {
			SocializeListeners.SocializeClientListener[] listeners = this.listeners;
			int length = listeners.length;
			for (int i = 0; i < length; i++) {
				SocializeListeners.SocializeClientListener l = listeners[i];
				l.a(code, user);
			}
		}
	}
}
