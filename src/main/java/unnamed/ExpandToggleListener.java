/*
 * Shows or hides the calculator's price list on each click and swaps the arrow image to match.
 */
package unnamed;

import android.view.View;

import com.renvivex.ticket.R;
import com.renvivex.ticket.activity.MaintainCalculatorActivity;

public class ExpandToggleListener implements View.OnClickListener {
    final MaintainCalculatorActivity activity;

    public ExpandToggleListener(MaintainCalculatorActivity textView) {
        activity = textView;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so a list made INVISIBLE elsewhere is set to GONE by the
        // next click rather than shown.
        if (MaintainCalculatorActivity.getPriceListView(activity).getVisibility() == View.GONE) {
            MaintainCalculatorActivity.getPriceListView(activity).setVisibility(View.VISIBLE);
            MaintainCalculatorActivity.getPriceArrow(activity).setImageResource(R.drawable.travel_arrow_down);
        } else {
            MaintainCalculatorActivity.getPriceListView(activity).setVisibility(View.GONE);
            MaintainCalculatorActivity.getPriceArrow(activity).setImageResource(R.drawable.travel_arrow_up);
        }
    }
}
