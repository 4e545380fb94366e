package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.abs.g;

public class NetworkCheckClickListener implements View.OnClickListener {
	final g view;
	private final Handler handler;
	private final SocializeListeners.SocializeClientListener listener;

	public NetworkCheckClickListener(g view, Handler handler,
			SocializeListeners.SocializeClientListener listener) {
		this.view = view;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (AppUtils.hasPermission(this.view.getContext(),
				"android.permission.ACCESS_NETWORK_STATE"))
			if (!AppUtils.isNetworkAvailable(this.view.getContext())) {
				Toast.makeText(this.view.getContext(), this.view.getContext()
						.getResources().getString(
						ResourceUtils.getResourceId(
								this.view.getContext(),
								ResourceUtils.ResourceType.STRING, "umeng_socialize_network_break_alert")), 1).show();
				return;
			}
		this.handler
				.post(new ListenerDispatchTask(this, this.listener));
	}
}
