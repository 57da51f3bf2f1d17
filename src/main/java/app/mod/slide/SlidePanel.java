/*
 * Shows a draggable ball in its own application window over the Activity, plus two edge images
 * that replace it when it is tucked away. Touches move the window by changing the layout params' x
 * and y. On release, a tap opens ModDialog and a drag starts FlingScroller toward a screen edge.
 * onScrollFinished schedules the settle task once, and a new touch cancels both the glide and that
 * task.
 */
package app.mod.slide;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.mod.dialog.ModDialog;
import app.mod.resource.ResourceLoader;
import app.mod.scroll.FlingScroller;
import app.mod.scroll.ScrollTarget;
import app.mod.scroll.SettleTask;
import app.mod.tracker.VelocityHelper;

/**
 * The floating ball over the game's window, with an edge view on each side that stands for it
 * while it is tucked away. The game's Activity starts the mod with {@code new SlidePanel(this)}.
 */
public class SlidePanel extends FrameLayout implements ScrollTarget {

    public static final long SETTLE_DELAY = 3000;

    public boolean autoHide = true, collapsed, attached;
    public ImageView ballView, leftEdgeView, rightEdgeView;
    public Position position = new Position();
    public Activity activity;
    /**
     * The window takes no focus, so key input stays with the game, and it is translucent so the
     * clear pixels of the images show what is beneath.
     */
    public WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    public VelocityHelper velocityHelper;
    public FlingScroller flingScroller = new FlingScroller(this);
    public SlidePanelTask task = new SlidePanelTask(this);
    public int touchSlop;
    public float downX, downY, lastX, lastY;
    public boolean dragging;

    public SlidePanel(Activity activity) {
        super(activity);
        this.activity = activity;
        velocityHelper = new VelocityHelper(activity);
        velocityHelper.tracker = VelocityTracker.obtain();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        ResourceLoader loader = ResourceLoader.getInstance(activity);
        ballView = addImage(loader, "bf_ball.png", Gravity.CENTER);
        leftEdgeView = addImage(loader, "bf_edge_left.png", Gravity.START | Gravity.CENTER_VERTICAL);
        rightEdgeView = addImage(loader, "bf_edge_right.png", Gravity.END | Gravity.CENTER_VERTICAL);
        leftEdgeView.setVisibility(GONE);
        rightEdgeView.setVisibility(GONE);
        OnClickListener showBall = new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = false;
                position.edgeState = 0;
                leftEdgeView.setVisibility(GONE);
                rightEdgeView.setVisibility(GONE);
                ballView.setVisibility(VISIBLE);
                // Restarts the settle countdown so the ball can be tucked away again.
                onScrollFinished();
            }
        };
        leftEdgeView.setOnClickListener(showBall);
        rightEdgeView.setOnClickListener(showBall);
        // The panel keeps the ball's size while an edge view stands for it.
        setMeasureAllChildren(true);

        // Top-left gravity makes params.x and params.y offsets from the screen's top-left corner,
        // which scrollBy and fling rely on.
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = getResources().getDisplayMetrics().heightPixels / 3;
        activity.getWindowManager().addView(this, params);
    }

    private ImageView addImage(ResourceLoader loader, String file, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(loader.loadBitmap(file));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    // Moves the panel on the screen
    @Override
    public void scrollBy(int dx, int dy) {
        params.x += dx;
        params.y += dy;
        activity.getWindowManager().updateViewLayout(this, params);
    }

    public void onScrollFinished() {
        // The posted flag keeps repeated calls from queuing the task twice; ACTION_DOWN clears it
        // together with the pending task.
        if (!task.posted) {
            task.posted = true;
            postDelayed(task, SETTLE_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates, since the panel moves under the finger.
        float x = event.getRawX(), y = event.getRawY();
        // Moving the event to raw coordinates also makes VelocityTracker measure speed on the
        // screen rather than inside the moving panel.
        event.setLocation(x, y);
        velocityHelper.tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(flingScroller);
                removeCallbacks(task);
                task.posted = false;
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is passed, the gesture stays a drag until the next ACTION_DOWN
                // resets the flag.
                dragging |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (dragging) {
                    int dx = (int) (x - lastX), dy = (int) (y - lastY);
                    // Advancing by the truncated dx instead of setting lastX to x carries the
                    // dropped fraction into the next move: a step of 3.7 px moves the panel 3 and
                    // leaves 0.7 pending.
                    lastX += dx;
                    lastY += dy;
                    scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    fling();
                } else {
                    new ModDialog(activity).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
        }
        return true;
    }

    // Glides to the edge the ball was flung toward, or to the nearer one
    private void fling() {
        VelocityTracker tracker = velocityHelper.tracker;
        tracker.computeCurrentVelocity(1000, velocityHelper.maxFlingVelocity);
        float vx = tracker.getXVelocity();
        // Velocity is in pixels per second and capped at maxFlingVelocity. A fast enough
        // horizontal fling picks its own direction; otherwise the nearer half decides. Side 0 ends
        // at x 0, side 1 at screen width minus panel width.
        int side = Math.abs(vx) > velocityHelper.minFlingVelocity ? (vx < 0 ? 0 : 1) : position.getSide();
        int targetX = side == 0 ? 0 : getResources().getDisplayMetrics().widthPixels - getWidth();
        flingScroller.lastX = 0;
        flingScroller.lastY = 0;
        // The scroll runs from 0 to the distance still to go, and lastX and lastY are reset to
        // that same start. On a 480 px screen, a 48 px panel at x 100 flung fast to the right asks
        // for 432 minus 100, which is 332 px.
        flingScroller.scroller.startScroll(0, 0, targetX - params.x, 0);
        post(flingScroller);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public class Position {
        // 0 for no edge, 1 left, 2 right
        public int edgeState;

        public int getSide() {
            // Compares the panel's center with the screen's: on a 480 px screen, a 48 px panel at
            // x 100 has its center at 124, which is below 240, so side 0.
            return params.x + getWidth() / 2 < getResources().getDisplayMetrics().widthPixels / 2 ? 0 : 1;
        }
    }

    public static class SlidePanelTask extends SettleTask {
        public SlidePanel panel;

        public SlidePanelTask(SlidePanel panel) {
            this.panel = panel;
        }
    }
}
