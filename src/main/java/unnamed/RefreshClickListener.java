package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.aa;

public class RefreshClickListener implements View.OnClickListener {
	final aa view;

	public RefreshClickListener(aa view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		this.view.a();
	}

}
