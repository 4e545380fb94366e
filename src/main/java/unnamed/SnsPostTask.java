/*
 * Posts text to one platform as a single ShareRequest from doInBackground and reports the overall
 * status. The request carries the platform's string form and the content, while the title goes
 * into field d of a fresh UMShareMsg. onPostExecute routes a non-200 code to handleFailure with a
 * null platform. It then gives the listener this task's own platform and the code.
 */
package unnamed;

import android.content.Context;

import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class SnsPostTask extends BackgroundTask {
	final ShareController controller;

	  private final SnsPostListener listener;

	  private final SharePlatform platform;

	  private final String content;

	  private final String title;

	  private final SocializeApi api;

	  private final Context context;

	  SnsPostTask(ShareController controller, SnsPostListener listener, SharePlatform platform,
	      String content, String title, SocializeApi api, Context context) {
	    super();
	    this.controller = controller;
	    this.listener = listener;
	    this.platform = platform;
	    this.content = content;
	    this.title = title;
	    this.api = api;
	    this.context = context;
	  }

	  @Override
	  protected void onPostExecute(Object result) {
	    handleResult((Integer) result);
	  }

	  @Override
	  protected Object doInBackground() {
	    return postShareRequest();
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    if (this.listener != null) {
	      this.listener.a();
	    }
	  }

	  protected Integer postShareRequest() {
	    // platform must be non-null, since toString() is called on it directly.
	    ShareRequest request = new ShareRequest(this.platform.toString(), this.content);
	    UMShareMsg shareMsg = new UMShareMsg();
	    shareMsg.d = this.title;
	    ShareResponse response = this.api.share(this.context, new ShareRequest[] { request },
	        shareMsg);
	    // Only the overall status is returned; per-platform statuses in the response are not
	    // consulted.
	    return response.getStatus();
	  }

	  protected void handleResult(Integer statusCode) {
	    super.onPostExecute(statusCode);
	    if (200 != statusCode) {
	      controller.handleFailure(this.context, null, statusCode);
	    }
	    if (this.listener != null) {
	      this.listener.a(this.platform, statusCode.intValue(), controller.session);
	    }

	  }
	}
