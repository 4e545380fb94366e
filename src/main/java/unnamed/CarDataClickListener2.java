/*
 * Opens the car-data screen from the calculator, with no extras and no request code, so nothing is
 * returned to the calculator. CalculatorBookClickListener takes the same route when no car is
 * chosen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvivex.ticket.activity.MaintainCalculatorActivity;
import com.renvivex.ticket.activity.MaintainCarDataActivity;

public class CarDataClickListener2 implements View.OnClickListener {
    final MaintainCalculatorActivity activity;

    public CarDataClickListener2(MaintainCalculatorActivity textView) {
        activity = textView;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, MaintainCarDataActivity.class);
        activity.startActivity(intent);
    }
}
