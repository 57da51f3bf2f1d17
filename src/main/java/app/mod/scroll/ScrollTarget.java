package app.mod.scroll;

/**
 * What FlingScroller moves; implemented by SlidePanel.
 */
public interface ScrollTarget {
}
