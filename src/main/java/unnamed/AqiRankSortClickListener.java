/*
 * Reverses the sort order of the rank list on each tap, then redraws the list, scrolls back to its
 * first row and sets the title arrow to match the new order.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.AqiRankActivity;

public class AqiRankSortClickListener implements View.OnClickListener {
    final AqiRankActivity activity;
    public AqiRankSortClickListener(AqiRankActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AqiRankActivity.getAdapter(activity).toggleOrder();
        // The redraw must come after toggleOrder so the rows show the new order.
        AqiRankActivity.getAdapter(activity).notifyDataSetChanged();
        AqiRankActivity.getListView(activity).setSelection(0);
        // The adapter is read after the toggle, so the up arrow means ascending.
        if (AqiRankActivity.getAdapter(activity).isAscending()) {
            AqiRankActivity.getTitleArrow(activity).setImageResource(R.drawable.aqirank_title_up);
        } else {
            AqiRankActivity.getTitleArrow(activity).setImageResource(R.drawable.aqirank_title_down);
        }
    }
}
