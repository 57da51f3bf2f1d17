/*
 * Keeps the device's scaled maximum and minimum fling velocities from ViewConfiguration, plus a
 * VelocityTracker field that stays null after construction.
 */
package app.mod.tracker;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class VelocityHelper {

    public int maxFlingVelocity, minFlingVelocity;
    public VelocityTracker tracker;

    public VelocityHelper(Context context) {
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

}
