package unnamed;

import android.view.View;

import com.umeng.socialize.view.ci;

/**
 * Click handler for a ci view that chooses an action from its current ci.a state. CLICKTOLOAD
 * calls a(), TOTOP calls b(), and any other state does nothing.
 */
public class ToggleLoadOrTopClickListener implements View.OnClickListener {
    final ci loadMoreView;

    public ToggleLoadOrTopClickListener(ci loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onClick(View v) {
        if (ci.a.CLICKTOLOAD == ci.a(this.loadMoreView)) {
            this.loadMoreView.a();
            return;
        }
        if (ci.a.TOTOP == ci.a(this.loadMoreView)) {
            this.loadMoreView.b();
        }
    }
}
