/*
 * Posts one share message for several requests in a single SocializeApi.share call from
 * doInBackground, then reports per-platform results. handleResults merges the extras map into the
 * response's platform-status map and sends every non-200 entry to the controller's handleFailure.
 * Finally it gives the listener the whole response, its overall status and the controller's
 * session.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;

import java.util.Map;
import java.util.Set;

/**
 * 执行一键分享请求的任务
 * 
 */
class MultiStatusPostTask extends BackgroundTask {
	final ShareController controller;

	  private final MulStatusListener listener;

	  private final SocializeApi api;

	  private final Context context;

	  private final ShareRequest[] requests;

	  private final UMShareMsg shareMsg;

	  private final Map extras;

	  MultiStatusPostTask(ShareController controller, MulStatusListener listener,
	      SocializeApi api, Context context, ShareRequest[] requests, UMShareMsg shareMsg,
	      Map extras) {
	    super();
	    this.controller = controller;
	    this.listener = listener;
	    this.api = api;
	    this.context = context;
	    this.requests = requests;
	    this.shareMsg = shareMsg;
	    this.extras = extras;
	  }

	  @Override
	  protected void onPostExecute(Object result) {
	    handleResults((ShareResponse) result);
	  }

	  @Override
	  protected Object doInBackground() {
	    return postShareRequests();
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    if (this.listener != null) {
	      this.listener.a();
	    }
	  }

	  protected ShareResponse postShareRequests() {
	    return this.api.share(this.context, this.requests, this.shareMsg);
	  }

	  protected void handleResults(ShareResponse result) {
	    super.onPostExecute(result);

	    final Map<SharePlatform, Integer> statuses = result.getPlatformStatuses();
	    // putAll lets an extras entry replace the status for the same platform and adds platforms
	    // the response lacks, writing into the map getPlatformStatuses returned. For example, a
	    // response of {A=200} with extras {B=-1} checks both platforms and sends only B to
	    // handleFailure.
	    statuses.putAll(extras);
	    Set<SharePlatform> keys = statuses.keySet();
	    for (SharePlatform platform : keys) {
	      int status = statuses.get(platform);
	      if (200 != status) {
	        controller.handleFailure(this.context, platform, status);
	      }
	    }

	    if (this.listener != null) {
	      this.listener.a(result, result.getStatus(), controller.session);
	    }
	  }
	}//end MultiStatusPostTask
