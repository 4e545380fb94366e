/*
 * Calls SocializeApi.checkStatus in doInBackground and, only on 200, calls setValid(context, true)
 * on the controller's d(). Other codes change nothing, and no listener is notified.
 */
package unnamed;

import android.content.Context;

class RefreshAuthTask extends BackgroundTask {
	  final ShareController controller;

	  private final SocializeApi api;

	  private final Context context;

	  RefreshAuthTask(ShareController controller, SocializeApi api, Context context) {
	    super();
	    this.controller = controller;
	    this.api = api;
	    this.context = context;
	  }

	  @Override
	  protected Object doInBackground() {
	    return refreshAuth();
	  }

	  protected Void refreshAuth() {
	    int statusCode = this.api.checkStatus(this.context);
	    if (statusCode == 200) {
	      controller.d().setValid(this.context, true);
	    }
	    return null;
	  }
	}//end RefreshAuthTask
