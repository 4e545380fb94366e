package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvivex.ticket.activity.MapSearchActivity;

/**
 * Searches once the user has stopped typing for 500 ms: each change drops the search still
 * pending and schedules a new one through MapSearchHandler.
 */
public class MapSearchTextWatcher implements TextWatcher {
	private static final int SEARCH_DELAY = 500;
	private final MapSearchHandler handler;

	public MapSearchTextWatcher(MapSearchActivity activity) {
		handler = new MapSearchHandler(activity);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, SEARCH_DELAY);
	}
}
