package a.a.n.d;

import android.content.Context;

public class p {

    // Density-independent pixels to pixels on this screen
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
