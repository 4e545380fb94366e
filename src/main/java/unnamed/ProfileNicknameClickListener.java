/*
 * On click, hides the nickname marker view and clears the cached new-nickname flag. It then starts
 * NickNameActivity for a result with request code 3, distinct from capture codes 1 and 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;
import com.renvivex.ticket.cache.entities.user.CacheNewNickname;

public class ProfileNicknameClickListener implements
		android.view.View.OnClickListener {

	public ProfileNicknameClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProfileActivity.getNicknameNewView(activity).setVisibility(View.INVISIBLE);
		activity.cache.set(CacheNewNickname.class, Boolean.valueOf(false));
		Intent intent = new Intent(activity,
				com.renvivex.ticket.activity.NickNameActivity.class);
		activity.startActivityForResult(intent, 3);
	}

	final ProfileActivity activity;

}
