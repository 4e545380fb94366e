package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the controller's pages once its container has been laid out, since the pages place
 * themselves by the container's size; until then it checks again every 50 ms.
 */
class StartHandler extends Handler {
	final PageController controller;

	StartHandler(PageController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (controller.container.getWidth() == 0) {
			sendEmptyMessageDelayed(0, 50);
		} else {
			controller.buildPages(controller.pages, controller.container);
		}
	}
}
