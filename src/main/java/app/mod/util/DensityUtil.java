/*
 * A static helper that scales dp values by the screen density.
 */
package app.mod.util;

import android.content.Context;

public class DensityUtil {

    // Density-independent pixels to pixels on this screen
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 plus 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
