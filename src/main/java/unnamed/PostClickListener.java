package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.g;

public class PostClickListener implements View.OnClickListener {
	final g view;

	public PostClickListener(g view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		this.view.c.a(this.view.getContext(),
                false);
	}
}
