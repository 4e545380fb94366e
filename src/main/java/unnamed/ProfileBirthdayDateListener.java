/*
 * Stores a picked date in the cache as seconds since the epoch and posts it as birthday to
 * updateprofile.php, with no callback set.
 */
package unnamed;

import android.widget.DatePicker;

import com.renvivex.ticket.cache.entities.user.CacheBirthday;

import java.util.Date;

class ProfileBirthdayDateListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	ProfileBirthdayDateListener(ProfileBirthdayClickListener birthdayListener) {
		this.birthdayListener = birthdayListener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The deprecated Date constructor takes years since 1900 and gives local midnight, so a
		// pick of 1990, month 0, day 1 is passed as year 90.
		long timelong = (new Date(year - 1900, monthOfYear, dayOfMonth))
				.getTime() / 1000L;
		birthdayListener.activity.cache.set(CacheBirthday.class, Long.valueOf(timelong));
		Request request = new Request((new StringBuilder(String.valueOf(ServerConfig.serverUrl)))
                .append("post/updateprofile.php").toString());
		request.params.put("birthday", String.valueOf(timelong));
		birthdayListener.activity.httpClient.execute(request);
	}

	final ProfileBirthdayClickListener birthdayListener;

}
