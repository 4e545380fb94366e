/*
 * Stores the picked index as the cached sex and posts it as sex to updateprofile.php without a
 * callback. It then closes the dialog itself, because single-choice picks do not dismiss it.
 */
package unnamed;

import android.content.DialogInterface;

import com.renvivex.ticket.cache.entities.user.CacheSex;

class ProfileSexItemListener implements
		android.content.DialogInterface.OnClickListener {

	ProfileSexItemListener(ProfileSexClickListener sexListener) {
		this.sexListener = sexListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		sexListener.activity.cache.set(CacheSex.class, Integer.valueOf(which));
		Request request = new Request((new StringBuilder(String.valueOf(ServerConfig.serverUrl)))
                .append("post/updateprofile.php").toString());
		request.params.put("sex", String.valueOf(which));
		sexListener.activity.httpClient.execute(request);
		dialog.dismiss();
	}

	final ProfileSexClickListener sexListener;

}
