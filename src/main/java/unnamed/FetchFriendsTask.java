/*
 * Loads a user's friends for one platform through SocializeApi in doInBackground and delivers them
 * to a FetchFriendsListener. The background step yields a FriendsResult or null. onPostExecute
 * casts it and passes it to handleFriends, which forwards the status and friend list to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;

/**
 * 获取好友信息的任务
 * 
 */
class FetchFriendsTask extends BackgroundTask {
	final ShareController controller;

	  private final FetchFriendsListener listener;

	  private final SocializeApi api;

	  private final Context context;

	  private final SharePlatform platform;

	  private final String userId;

	  FetchFriendsTask(ShareController controller, FetchFriendsListener listener,
	      SocializeApi api, Context context, SharePlatform platform, String userId) {
	    super();
	    this.controller = controller;
	    this.listener = listener;
	    this.api = api;
	    this.context = context;
	    this.platform = platform;
	    this.userId = userId;
	  }

	  @Override
	  protected void onPostExecute(Object result) {
	    handleFriends((FriendsResult) result);
	  }

	  @Override
	  protected Object doInBackground() {
	    return fetchFriends();
	  }

	  @Override
	  protected void onPreExecute() {
	    super.onPreExecute();
	    if (this.listener != null) {
	      this.listener.a();
	    }
	  };

	  /**
	   * A NullPointerException or SocializeException from fetchFriends is logged under the
	   * controller's TAG and swallowed. This leaves result null, so the listener still gets a
	   * callback.
	   */
	  protected FriendsResult fetchFriends() {
	    FriendsResult result = null;

	    try {
	      result = this.api.fetchFriends(this.context, this.platform, this.userId);
	    } catch (NullPointerException e) {
	      Log.e(ShareController.TAG, e.toString());
	    } catch (SocializeException e) {
	      Log.e(ShareController.TAG, e.toString());
	    }
	    return result;
	  }

	  protected void handleFriends(FriendsResult friendsResult) {
	    super.onPostExecute(friendsResult);
	    if (this.listener != null) {
	      if (friendsResult != null) {
	        this.listener.a(friendsResult.status, friendsResult.friends);
	      } else {
	        // A null result, whether from a caught exception or returned by the API, is reported
	        // as status -102 with a null friend list.
	        this.listener.a(-102, null);
	      }
	    }

	  }
	}
