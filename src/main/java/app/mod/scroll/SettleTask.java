/*
 * Runs after a SlidePanel comes to rest. When auto-hide is on and the panel is attached and not
 * yet collapsed, it swaps the ball view for the edge view of its side. The task must be a
 * SlidePanelTask, because run casts itself to that type.
 */
package app.mod.scroll;

import android.view.View;

import app.mod.slide.SlidePanel;
import app.mod.slide.SlidePanel.SlidePanelTask;

public abstract class SettleTask implements Runnable {
    public boolean posted;

    @Override
    public final void run() {
        SlidePanelTask task = (SlidePanelTask) this;
        SlidePanel panel = task.panel;
        // Once settled, hide the panel and show the edge view of the side it rests on
        if (panel.autoHide && !panel.collapsed && panel.attached) {
            panel.ballView.setVisibility(View.GONE);
            if (panel.position.getSide() == 0) {
                panel.leftEdgeView.setVisibility(View.VISIBLE);
                panel.rightEdgeView.setVisibility(View.GONE);
                // edgeState becomes 1 when getSide returns 0, and 2 for any other side.
                panel.position.edgeState = 1;
            } else {
                panel.leftEdgeView.setVisibility(View.GONE);
                panel.rightEdgeView.setVisibility(View.VISIBLE);
                panel.position.edgeState = 2;
            }
            panel.collapsed = true;
        }
        // Cleared at the end of every run so the task can be posted again.
        posted = false;
    }
}
