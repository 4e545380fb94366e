/*
 * Shares a message as a single ShareRequest built from userId and accessToken, then reports and
 * cleans up. Before the request, the task's listener is told the post is starting, and so is the
 * global SnsPostListener registry when the session enables it. Afterwards non-200 codes go to
 * handleFailure and both listeners get the platform and code. Then the controller's finish,
 * a().reset(), onShareFinished and session.setSharing(false) run in that order.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareSnsPostTask extends BackgroundTask {
	final ShareController controller;
	
	  private final SnsPostListener listener;

	  private final String userId;

	  private final String accessToken;

	  private final SocializeApi api;

	  private final Context context;

	  private final UMShareMsg shareMsg;

	  private final SharePlatform platform;

	  ShareSnsPostTask(ShareController controller, SnsPostListener listener, String userId,
	      String accessToken, SocializeApi api, Context context, UMShareMsg shareMsg,
	      SharePlatform platform) {
	    super();
	    this.controller = controller;
	    this.listener = listener;
	    this.userId = userId;
	    this.accessToken = accessToken;
	    this.api = api;
	    this.context = context;
	    this.shareMsg = shareMsg;
	    this.platform = platform;
	  }

	  @Override
	  protected void onPostExecute(Object result) {
	    handleResult((Integer) result);
	  }

	  @Override
	  protected Object doInBackground() {
	    return postShare();
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    if (this.listener != null) {
	      this.listener.a();
	    }
	    if (controller.session.isGlobalListenerEnabled()) {
	      ShareController.listenerRegistry.notifyStart(SnsPostListener.class);
	    }

	  }

	  protected Integer postShare() {
	    ShareRequest request = new ShareRequest(this.userId, this.accessToken);
	    ShareResponse response = this.api.share(this.context, new ShareRequest[] { request }, this.shareMsg);
	    int statusCode;
	    // A null platform skips the per-platform lookup and takes the response's overall status
	    // directly.
	    if (this.platform != null) {
	      statusCode = response.getPlatformStatus(this.platform);
	      // -102: no result for this platform, fall back to the overall status
	      if (-102 == statusCode) {
	        statusCode = response.getStatus();
	      }
	    } else {
	      statusCode = response.getStatus();
	    }

	    return statusCode;
	  }

	  protected void handleResult(Integer statusCode) {
	    super.onPostExecute(statusCode);
	    // The platform reported to the listeners is parsed from userId rather than taken from the
	    // platform field, so it can differ from the one used in postShare.
	    SharePlatform platform = SharePlatform.fromString(this.userId);
	    if (statusCode != 200) {
	      controller.handleFailure(this.context, platform, statusCode);
	    }
	    if (this.listener != null) {
	      this.listener.a(platform, statusCode.intValue(), controller.session);
	    }
	    if (controller.session.isGlobalListenerEnabled()) {
	      ShareController.listenerRegistry.notifyComplete(SnsPostListener.class, platform, statusCode.intValue(),
	          controller.session);
	    }
	    // These cleanup steps run on every outcome, success or failure, after both listeners are
	    // notified; the session is marked not sharing last.
	    controller.finish(this.context, this.api);
	    controller.a().reset();
	    controller.onShareFinished();
	    controller.session.setSharing(false);
	  }//end handleResult
}
