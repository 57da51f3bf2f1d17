// Starts the stand-in game under Robolectric and prints where the mod's panel stands; the README's
// start command runs it.
package com.mitanor.mod;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import app.mod.slide.SlidePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        SlidePanel panel = Robolectric.buildActivity(GameActivity.class).setup().get().panel;
        shadowOf(getMainLooper()).idle();
        System.out.println("SlidePanel at x=" + panel.params.x + ", y=" + panel.params.y
                + " (" + panel.getWidth() + "x" + panel.getHeight() + "), attached=" + panel.attached);
    }
}
