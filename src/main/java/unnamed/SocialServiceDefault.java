/*
 * Implements UMSocialService with bodies that do nothing: every void method returns at once
 * without calling any listener, and every value-returning method gives null or false. Its method
 * set matches SocialServicePermitted; the two differ in which methods carry @Permit. Here @Permit
 * marks the four (Context, SocializeClientListener) methods a to d, the titled SnsPostListener
 * methods, d(), c(String), d(String), the two byte-array image methods and a(SharePlatform,
 * String). @Implement names ShareController.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig.ICallbackListener;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulStatusListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.controller.permission.Implement;
import com.umeng.socialize.controller.permission.Permit;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

@Implement(a = ShareController.class)
public class SocialServiceDefault implements UMSocialService {

	@Override
	@Permit
	public void a(Context context, SocializeClientListener listener) {
	}

	@Override
	@Permit
	public void b(Context context, SocializeClientListener listener) {
	}

	@Override
	@Permit
	public void c(Context context, SocializeClientListener listener) {
	}

	@Override
	@Permit
	public void d(Context context, SocializeClientListener listener) {
	}

	@Override
	public void a(Context context, FetchCommetsListener listener, long timestamp) {
	}

	@Override
	public void a(Context context, SharePlatform platform,
			SocializeClientListener listener) {
	}

	@Override
	public void e(Context context, SocializeClientListener listener) {
	}

	@Override
	public void a(Context context, UMComment comment, MulStatusListener listener,
			SharePlatform... platforms) {
	}

	@Override
	public void a(Context context, FetchUserListener listener) {
	}

	@Override
	public void a(Context context) {

	}

	@Override
	public void b(Context context) {

	}

	/**
	 * The title and listener are dropped; no task is created, so nothing is posted and no callback
	 * arrives.
	 */
	@Override
	@Permit
	public void a(Context context, String title, SharePlatform platform,
			SnsPostListener listener) {
	}

	@Override
	public void a(Context context, SharePlatform platform,
			SnsPostListener snsPostListener) {

	}

	@Override
	public void a(Context context, MulStatusListener listener,
			SharePlatform... platforms) {
	}

	@Override
	@Permit
	public void a(Context context, String title, String body, SharePlatform platform,
			SnsPostListener listener) {
	}

	@Override
	public void a(Context context, FetchFriendsListener listener,
			SharePlatform platform) {
	}

	@Override
	public void b(Context context, SharePlatform platform,
			SocializeClientListener listener) {
	}

	@Override
	public void a(ShareOptions options) {
	}

	@Override
	public void a(String targetUrl) {
	}

	@Override
	public void a(UMImage imageUrl) {
	}

	@Override
	public void a(AuthStatistics statistics) {
	}

	@Override
	public void b(String userId) {
	}

	/**
	 * Returns null rather than a statistics object, so a caller must check before using the
	 * result.
	 */
	@Override
	public AuthStatistics a() {
		return null;
	}

	/**
	 * Both boolean queries b() and c() answer false unconditionally.
	 */
	@Override
	public boolean b() {
		return false;
	}

	@Override
	public boolean c() {
		return false;
	}

	@Override
	public void a(Context context, boolean forceStart) {
	}

	@Override
	public void a(Activity activity, boolean forceStart) {
	}

	@Override
	public void a(Context context, int... vfilters) {

	}

	@Override
	public void a(Context context, SocializeListeners.a listener) {

	}

	@Override
	public void c(Context context) {

	}

	@Override
	public void b(Context context, SharePlatform platform, SnsPostListener listener) {

	}

	@Override
	public void a(Context context, SharePlatform platform, UMAuthListener listener) {
	}

	@Override
	@Permit
	public SocialUser d() {
		return null;
	}

	@Override
	public void b(AuthStatistics stats) {
	}

	@Override
	public void a(Context context, SharePlatform platform, MulStatusListener listener,
			String... pairs) {
	}

	@Override
	@Permit
	public void c(String userId) {
	}

	@Override
	public void a(Context context, SharePlatform platform, UMDataListener listener) {

	}

	/**
	 * Declares SocializeException but never throws it; it returns false for any listener and
	 * request code, including null.
	 */
	@Override
	public boolean a(ICallbackListener callbackListener, int requestCode)
			throws SocializeException {
		return false;
	}

	@Override
	public boolean a(ICallbackListener listener) throws SocializeException {
		return false;
	}

	@Override
	public boolean b(ICallbackListener listener) {
		return false;
	}

	@Override
	public void a(Context context, ShareSettings settings,
			SocializeClientListener listener) {

	}

	/**
	 * Returns false for any media object, null included, without inspecting it.
	 */
	@Override
	public boolean a(UMediaObject mediaObject) {
		return false;
	}

	@Override
	@Permit
	public void a(Context context, String title, String body, UMShareMsg shareMsg,
			SnsPostListener listener) {

	}

	@Override
	public void a(Context context, UserProfileRequest request,
			SocializeClientListener clientListener) {

	}

	@Override
	@Permit
	public void a(Activity activity, SharePlatform platform, String desc,
			byte[] image) {
	}

	@Override
	@Permit
	public void a(Activity activity, String desc, byte[] image) {

	}

	@Override
	@Permit
	public void d(String uid) {
	}

	@Override
	@Permit
	public void a(SharePlatform platform, String token) {
	}
}//end SocialServiceDefault
