package unnamed;

import android.view.View;

import com.umeng.socialize.view.abs.s;

public class ImageSelectClickListener implements View.OnClickListener {
	final s view;

	public ImageSelectClickListener(s view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if ((this.view.f() != null)
				&& (this.view.f().length > 0))
			s.a(this.view);
		else
			s.b(this.view);
	}
}
