/*
 * Extends the on-screen scan frame with a copy mapped into camera-preview pixels, computed once in
 * the constructor and then only read.
 */
package v;

import android.graphics.Point;
import android.graphics.Rect;

import w.ScanLayout;

/**
 * The scan frame of the classic camera screen: the frame on screen, laid out as ScanLayout does,
 * and the same frame in the pixels of the camera preview.
 */
public class CameraRegion extends ScanLayout {

  private final Rect framingRectInPreview;

  /**
   * @param previewResolution the camera preview's size, or null while it is not known
   */
  public CameraRegion(Point screenResolution, Point previewResolution, boolean isTablet) {
    super(screenResolution, isTablet);
    Rect frame = getFramingRect();
    // A non-null frame means both screen sides are positive, so the divisions below never divide
    // by zero.
    if (frame == null || previewResolution == null) {
      framingRectInPreview = null;
      return;
    }
    // Each edge is multiplied before the integer division so only the final result truncates; for
    // example, a screen of 800x400 and a preview of 1600x1200 turn the frame (260, 60)-(540, 340)
    // into (520, 180)-(1080, 1020).
    framingRectInPreview = new Rect(
        frame.left * previewResolution.x / screenResolution.x,
        frame.top * previewResolution.y / screenResolution.y,
        frame.right * previewResolution.x / screenResolution.x,
        frame.bottom * previewResolution.y / screenResolution.y);
  }

  /**
   * The frame in the preview's pixels, each axis scaled by preview size over screen size; null
   * while the preview's size is not known or there is no frame.
   */
  public Rect getFramingRectInPreview() {
    return framingRectInPreview;
  }
}
