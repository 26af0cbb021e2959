/*
 * Drives ViewfinderView under Robolectric with native graphics: it draws the view into a 400x800
 * bitmap, checks the pixels of the frame sides, corners and laser, and reads the main looper's
 * next scheduled task to see whether another animation frame was asked for. The colour constants
 * and the static helpers are public so that the camerax test can reuse them.
 */
package com.prilano.barcodeapp.ui.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import v.CameraRegion;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewfinderViewTest {

  /**
   * Expected colours of the frame's sides and corners in the drawn bitmap.
   */
  public static final int SIDE = 0xFFFFFFFF;
  public static final int CORNER = 0xFF00E676;

  private ViewfinderView view;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new ViewfinderView(activity, null);
    activity.setContentView(view);
    // Running the main looper's pending tasks lets the view finish attaching before any test draws
    // it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static Bitmap draw(android.view.View view) {
    // The bitmap matches the 400x800 screen size that the tests pass to the scan regions, so frame
    // coordinates map directly to pixels.
    Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static boolean blank(Bitmap bitmap) {
    // A freshly created bitmap is fully transparent, so a match means the view painted nothing.
    return bitmap.sameAs(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
  }

  public static Duration nextFrame() {
    // The tests below expect Duration.ZERO when no task is scheduled.
    return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
  }

  @Test
  public void drawsFrameCornersAndLaserThenAsksForNextFrame() {
    // The 400x800 screen puts the frame at (60, 260)-(340, 540); the preview size only has to be
    // non-null for anything to be drawn.
    view.setCameraRectangle(new CameraRegion(new Point(400, 800), new Point(1200, 1600), false));
    // The first draw is discarded because its laser alpha is 0; the second draw has the laser at
    // alpha 64.
    draw(view);
    Bitmap b = draw(view);
    // Frame (60, 260)-(340, 540); sides and corners 4 px thick just outside it.
    assertEquals(SIDE, b.getPixel(200, 258));
    assertEquals(SIDE, b.getPixel(342, 400));
    assertEquals(CORNER, b.getPixel(58, 258));
    assertEquals(CORNER, b.getPixel(342, 542));
    assertEquals(0, b.getPixel(100, 300));
    assertEquals(64, Color.alpha(b.getPixel(200, 400)));
    // After each draw the view asks for its next frame 80 ms later.
    assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 80), nextFrame());
  }

  @Test
  public void laserAlphaPulsesAndWraps() {
    view.setCameraRectangle(new CameraRegion(new Point(400, 800), new Point(1200, 1600), false));
    int[] laser = new int[10];
    for (int i = 0; i < laser.length; i++) {
      // Each draw advances the laser by one step, read at the frame's centre.
      laser[i] = draw(view).getPixel(200, 400);
    }
    assertEquals(0xFFFF1744, laser[4]);
    for (int i = 0; i < laser.length; i++) {
      laser[i] = Color.alpha(laser[i]);
    }
    // The alpha rises by 64 per draw, caps at 255 on the fifth draw, falls back to 0 and then
    // starts rising again.
    assertArrayEquals(new int[] {0, 64, 128, 192, 255, 192, 128, 64, 0, 64}, laser);
  }

  @Test
  public void drawsNothingWithoutRegionOrPreviewSize() {
    assertTrue(blank(draw(view)));
    // With no preview size the region in preview pixels is null, so the view still draws nothing
    // and schedules no frame.
    view.setCameraRectangle(new CameraRegion(new Point(400, 800), null, false));
    assertTrue(blank(draw(view)));
    assertEquals(Duration.ZERO, nextFrame());
  }
}
