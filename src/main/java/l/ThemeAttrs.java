/*
 * Holds one static helper that reads a single colour attribute from a context's theme; the private
 * constructor keeps the class from being instantiated.
 */
package l;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads attributes from a context's theme.
 */
public final class ThemeAttrs {

  private ThemeAttrs() {
  }

  /**
   * Returns the colour that the context's theme gives the attribute attr, or 0 when it gives none.
   */
  public static int resolveColor(Context context, int attr) {
    TypedArray values = context.obtainStyledAttributes(new int[] {attr});
    int color = values.getColor(0, 0);
    // The TypedArray goes back to the framework once the colour is read, so values must not be
    // used afterwards.
    values.recycle();
    return color;
  }
}
