/*
 * Robolectric tests that start GameActivity, take its SlidePanel and drive it with synthetic touch
 * events and main-looper time. They check gliding, tucking into an edge, the mod dialog and mod
 * selection. ShadowGameMod records the native calls so that selection can be checked.
 */
package app.mod;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.Switch;
import android.widget.TextView;

import app.mod.dialog.ModDialog;
import app.mod.slide.SlidePanel;

import com.mitanor.mod.GameActivity;
import com.mitanor.mod.GameMod;
import com.mitanor.mod.ShadowGameMod;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Every job from the stand-in game's start, as a player drives it.
@RunWith(RobolectricTestRunner.class)
public class ModMenuTest {

    SlidePanel panel;

    @Before
    public void start() {
        // GameMod's instance and the recorded calls are static, so they are cleared to keep one
        // test's state out of the next.
        GameMod.instance = null;
        ShadowGameMod.calls.clear();
        panel = Robolectric.buildActivity(GameActivity.class).setup().get().panel;
        // Runs whatever the panel posted while starting, with no time passing.
        idle(0);
    }

    void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(int action, long time, float x) {
        // Every event shares down time 0 and y 200, so only x and the event time vary.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 200, 0));
    }

    // Drags the ball from the left edge to x, holds it there for pause ms, lets go and lets it glide.
    void drag(float x, long pause) {
        touch(ACTION_DOWN, 0, 24);
        touch(ACTION_MOVE, 10, x);
        // Any x far enough from 24 to pass the touch slop moves the panel by x minus 24, since it
        // starts at 0.
        assertEquals((int) x - 24, panel.params.x);
        // A long pause before the last move leaves no recent motion for the velocity tracker, so
        // the release counts as slow; idle(1000) then lets the glide finish.
        touch(ACTION_MOVE, 20 + pause, x);
        touch(ACTION_UP, 20 + pause, x);
        idle(1000);
    }

    ModDialog tapBall() {
        touch(ACTION_DOWN, 0, 24);
        // The 2 px move stays within the touch slop, so the release opens the dialog instead of
        // gliding.
        touch(ACTION_UP, 50, 26);
        idle(0);
        return (ModDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    Switch row(ModDialog dialog, int index) {
        return (Switch) dialog.listView.getChildAt(index).findViewWithTag("mod_name");
    }

    @Test
    public void startShowsBallAtEdge() {
        assertTrue(panel.attached);
        assertEquals(VISIBLE, panel.ballView.getVisibility());
        assertEquals(0, panel.params.x);
    }

    @Test
    public void slowReleaseGlidesToNearerEdgeAndFlingToItsOwn() {
        // At x 100 the ball's center lies in the left half, so a slow release brings it back to 0,
        // while the quick release sends it right.
        drag(124, 1000);
        assertEquals(0, panel.params.x);
        drag(124, 0);
        assertEquals(panel.getResources().getDisplayMetrics().widthPixels - panel.getWidth(), panel.params.x);
    }

    @Test
    public void restingBallTucksIntoItsEdgeAndEdgeTapShowsIt() {
        drag(124, 1000);
        idle(SlidePanel.SETTLE_DELAY);
        assertEquals(GONE, panel.ballView.getVisibility());
        assertEquals(VISIBLE, panel.leftEdgeView.getVisibility());
        assertEquals(1, panel.position.edgeState);

        panel.leftEdgeView.performClick();
        assertEquals(VISIBLE, panel.ballView.getVisibility());
        assertEquals(GONE, panel.leftEdgeView.getVisibility());
        assertEquals(0, panel.position.edgeState);

        drag(124, 0);
        idle(SlidePanel.SETTLE_DELAY);
        assertEquals(VISIBLE, panel.rightEdgeView.getVisibility());
        assertEquals(2, panel.position.edgeState);

        panel.rightEdgeView.performClick();
        // With autoHide off, a full settle delay after showing the ball leaves it uncollapsed.
        panel.autoHide = false;
        idle(SlidePanel.SETTLE_DELAY);
        assertFalse(panel.collapsed);
    }

    @Test
    public void tapOnBallListsModsAndCloseDismisses() {
        ModDialog dialog = tapBall();
        assertTrue(dialog.isShowing());
        assertEquals(3, dialog.listView.getChildCount());
        assertEquals("God mode", row(dialog, 0).getText().toString());
        TextView summary = (TextView) dialog.listView.getChildAt(2).findViewWithTag("mod_summary");
        assertEquals("Runs twice as fast", summary.getText().toString());

        dialog.getContentView().findViewWithTag("close_btn").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chosenModReachesNativeCodeOnceAndStaysSelected() {
        ModDialog dialog = tapBall();
        // The second click hits a row that is already selected, so the adapter sends nothing more
        // and only one native call is recorded.
        dialog.listView.getChildAt(1).performClick();
        dialog.listView.getChildAt(1).performClick();
        assertEquals(List.of("a(1, true)"), ShadowGameMod.calls);
        dialog.dismiss();

        // A newly opened dialog still shows row 1 checked, so the selection is kept outside the
        // dialog.
        dialog = tapBall();
        assertTrue(row(dialog, 1).isChecked());
        assertFalse(row(dialog, 0).isChecked());
    }
}
