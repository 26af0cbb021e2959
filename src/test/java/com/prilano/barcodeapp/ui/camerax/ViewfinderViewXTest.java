/*
 * Checks that ViewfinderViewX works out its own ScanLayout from its measured size and from the
 * sw600dp tablet qualifier, that a layout handed in replaces it, and that an empty view draws
 * nothing. It reuses the colours and the draw, blank and nextFrame helpers from the classic view's
 * test.
 */
package com.prilano.barcodeapp.ui.camerax;

import static com.prilano.barcodeapp.ui.camera.ViewfinderViewTest.CORNER;
import static com.prilano.barcodeapp.ui.camera.ViewfinderViewTest.SIDE;
import static com.prilano.barcodeapp.ui.camera.ViewfinderViewTest.blank;
import static com.prilano.barcodeapp.ui.camera.ViewfinderViewTest.draw;
import static com.prilano.barcodeapp.ui.camera.ViewfinderViewTest.nextFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import w.ScanLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewfinderViewXTest {

  private static ViewfinderViewX laidOut(int width, int height) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ViewfinderViewX view = new ViewfinderViewX(activity, null);
    // Fixed layout params give the view an exact measured size; idling the looper then runs the
    // layout pass.
    activity.setContentView(view, new ViewGroup.LayoutParams(width, height));
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  @Test
  public void drawsFrameForItsMeasuredSize() {
    Bitmap b = draw(laidOut(400, 800));
    // A phone's frame: 70% of 400, centred at (60, 260)-(340, 540).
    assertEquals(SIDE, b.getPixel(200, 258));
    assertEquals(CORNER, b.getPixel(58, 258));
    assertEquals(CORNER, b.getPixel(342, 542));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void tabletGetsSmallerFrame() {
    // On a tablet the side is 400 * 50 / 100 = 200, so left = (400 - 200) / 2 = 100 and top = (800
    // - 200) / 2 = 300.
    Bitmap b = draw(laidOut(400, 800));
    // 50% of 400: (100, 300)-(300, 500).
    assertEquals(0, b.getPixel(58, 258));
    assertEquals(CORNER, b.getPixel(98, 298));
    assertEquals(CORNER, b.getPixel(302, 502));
  }

  @Test
  public void handedInLayoutReplacesItsOwn() {
    ViewfinderViewX view = laidOut(400, 800);
    // The first draw happens with the view's own layout, so the next check shows that the
    // handed-in layout replaces it.
    draw(view);
    view.setCameraRectangle(new ScanLayout(new Point(200, 200), false));
    Bitmap b = draw(view);
    // 70% of 200: (30, 30)-(170, 170).
    assertEquals(CORNER, b.getPixel(28, 28));
    // The corner of the view's earlier 400x800 frame is no longer painted.
    assertEquals(0, b.getPixel(58, 258));
  }

  @Test
  public void emptyViewDrawsNothingAndEndsAnimation() {
    // A 0x0 view yields a null frame, so nothing is drawn and no next frame is scheduled.
    assertTrue(blank(draw(laidOut(0, 0))));
    assertEquals(Duration.ZERO, nextFrame());
  }
}
