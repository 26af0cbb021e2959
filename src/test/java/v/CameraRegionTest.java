/*
 * Checks on a landscape screen that CameraRegion centres the frame on the shorter side and scales
 * it into preview pixels.
 */
package v;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraRegionTest {

  @Test
  public void mapsScreenFrameIntoPreviewPixels() {
    CameraRegion region = new CameraRegion(new Point(800, 400), new Point(1600, 1200), false);
    // The shorter side is the height here: a 280 px square, centred.
    assertEquals(new Rect(260, 60, 540, 340), region.getFramingRect());
    // The x axis scales by 1600 / 800 = 2 and the y axis by 1200 / 400 = 3.
    assertEquals(new Rect(520, 180, 1080, 1020), region.getFramingRectInPreview());
  }
}
