/*
 * Animates a fling frame by frame. Each run reads the Scroller's current position, scrolls the
 * panel by the change since the previous frame, and posts itself again. Once the Scroller
 * finishes, it notifies the panel. The target must be both a View and a SlidePanel.
 */
package app.mod.scroll;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import app.mod.slide.SlidePanel;

public class FlingScroller implements Runnable {
    public ScrollTarget panel;
    public Scroller scroller;
    public int lastX, lastY;

    public FlingScroller(ScrollTarget sp) {
        panel = sp;
        scroller = new Scroller(((View) sp).getContext(), new LinearInterpolator());
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            ((SlidePanel) panel).scrollBy(x - lastX, y - lastY);
            ((View) panel).post(this);
            lastX = x;
            lastY = y;
        } else {
            ((View) panel).removeCallbacks(this);
            ((SlidePanel) panel).onScrollFinished();
        }
    }
}
