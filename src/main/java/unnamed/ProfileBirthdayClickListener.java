/*
 * On click, hides the birthday marker view, clears the cached new-birthday flag and opens a date
 * picker preset to the cached birthday. The chosen date goes to ProfileBirthdayDateListener.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.activity.ProfileActivity;
import com.renvivex.ticket.cache.entities.user.CacheBirthday;
import com.renvivex.ticket.cache.entities.user.CacheNewBirthday;

import java.util.Calendar;

public class ProfileBirthdayClickListener implements
		android.view.View.OnClickListener {

	public ProfileBirthdayClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProfileActivity.getBirthdayNewView(activity).setVisibility(View.INVISIBLE);
		activity.cache.set(CacheNewBirthday.class, Boolean.valueOf(false));
		Calendar calendar = Calendar.getInstance();
		// The cached birthday is in seconds, hence the factor of 1000. Calendar fields 1, 2 and 5
		// are year, zero-based month and day of month.
		calendar.setTimeInMillis(1000L * activity.cache.getLong(CacheBirthday.class));
		(new NoStopDatePickerDialog(activity, new ProfileBirthdayDateListener(
				this), calendar.get(1), calendar.get(2), calendar.get(5)))
				.show();
	}

	final ProfileActivity activity;

}
