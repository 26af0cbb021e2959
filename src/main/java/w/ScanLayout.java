/*
 * Computes a centred square scan frame once from a view size and a tablet flag, then exposes it
 * read-only.
 */
package w;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The scan frame for a view of a given size: a centred square whose side is a fixed share of the
 * view's shorter side, a smaller share on a tablet.
 */
public class ScanLayout {

  /** Side of the frame, in percent of the view's shorter side, on a phone. */
  private static final int PHONE_PERCENT = 70;
  /** The same on a tablet, whose larger screen needs less of its width to hold a code. */
  private static final int TABLET_PERCENT = 50;

  private final Rect framingRect;

  public ScanLayout(Point size, boolean isTablet) {
    // A zero or negative side leaves the frame null, which callers treat as nothing to draw.
    if (size.x <= 0 || size.y <= 0) {
      framingRect = null;
      return;
    }
    // For a 400x800 phone view the side is 400 * 70 / 100 = 280, so left = 60 and top = 260,
    // giving (60, 260)-(340, 540).
    int side = Math.min(size.x, size.y) * (isTablet ? TABLET_PERCENT : PHONE_PERCENT) / 100;
    int left = (size.x - side) / 2;
    int top = (size.y - side) / 2;
    framingRect = new Rect(left, top, left + side, top + side);
  }

  /**
   * The frame in the view's pixels, or null for an empty view.
   */
  public Rect getFramingRect() {
    return framingRect;
  }
}
