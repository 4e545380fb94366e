/*
 * Observer that redraws the calculator screen's car details each time its observable notifies. It
 * ignores both the observable and the data passed along.
 */
package unnamed;

import com.renvivex.ticket.activity.MaintainCalculatorActivity;

import java.util.Observable;
import java.util.Observer;

public class CalculatorUpdateObserver implements Observer {
    final MaintainCalculatorActivity activity;

    public CalculatorUpdateObserver(MaintainCalculatorActivity calculatorActivity) {
        activity = calculatorActivity;
    }

    @Override
    public void update(Observable observable, Object data) {
        MaintainCalculatorActivity.refreshCarInfo(activity);
    }
}
