/*
 * On click, hides the sex marker view and clears the cached new-sex flag. It then shows a
 * single-choice dialog whose checked item is the cached sex index, and a pick goes to
 * ProfileSexItemListener.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;
import com.renvivex.ticket.cache.entities.user.CacheNewSex;
import com.renvivex.ticket.cache.entities.user.CacheSex;

public class ProfileSexClickListener implements View.OnClickListener {

	public ProfileSexClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProfileActivity.getSexNewView(activity).setVisibility(View.INVISIBLE);
		activity.cache.set(CacheNewSex.class, Boolean.valueOf(false));
		new android.app.AlertDialog.Builder(activity)
				.setTitle("")
				.setSingleChoiceItems(ProfileActivity.getSexItems(activity),
						activity.cache.getInt(CacheSex.class),
						new ProfileSexItemListener(this)).create().show();
	}

	final ProfileActivity activity;

}
