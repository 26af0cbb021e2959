/*
 * Draws the same scanning overlay as the camera-based viewfinder, but takes its framing rectangle
 * from a ScanLayout and only needs that one rectangle. When no layout has been supplied, the first
 * draw builds one from the view's measured size and a tablet flag, so the overlay appears without
 * any setup call. Each draw paints the border, the accent corner pieces and a laser bar whose
 * alpha advances one step per frame, then posts a redraw of the frame area after 80 ms to continue
 * the pulse.
 */
package com.prilano.barcodeapp.ui.camerax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qrcodereader.R;

import l.ThemeAttrs;

import w.ScanLayout;

/**
 * This view is overlaid on top of the camera preview. It draws the viewfinder frame, its corners
 * and the laser scanner animation.
 *
 */
public final class ViewfinderViewX extends View {

  /**
   * Alpha ramp from 0 up to 255 and back; eight frames at the 80 ms delay make a pulse of about
   * 640 ms.
   */
  private static final int[] laserAlphas = {0, 64, 128, 192, 255, 192, 128, 64};

  private final Paint paint;
  /**
   * May be set through setCameraRectangle or created lazily in onDraw; once non-null it is reused
   * on every later draw.
   */
  ScanLayout cameraRectangle;
  private final int maskColor;
  private final int resultColor;
  private final int laserColor;
  private final int linesColor;
  private final int cornerColor;

  /**
   * Next position in laserAlphas, wrapped to 0..7 by the modulo step in onDraw.
   */
  private  int laserIndex;

  public ViewfinderViewX(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    laserColor = resources.getColor(R.color.viewfinder_laser);

    // The corner color comes from the colorAccent attribute through the context, while the other
    // colors come from fixed color resources.
    cornerColor = ThemeAttrs.resolveColor(context, R.attr.colorAccent);
    linesColor = resources.getColor(R.color.lines_color);

    laserIndex = 0;
  }

  // Builds a rounded L-shaped outline for the top-left corner of the frame.
  Path buildCornerPath(int distance, Point point, float cornerLen, float lineW, float bigR, float littleR) {

      // The six vertices trace an L outline of half-width lineW: p[1] outer corner, p[4] inner
      // corner, p[0]/p[5] ends of the horizontal arm, p[2]/p[3] ends of the vertical arm.
      PointF originPoint = new PointF(point.x, point.y);

      Path path = new Path();

      PointF[] p = {
              new PointF(originPoint.x + cornerLen + lineW, originPoint.y - lineW),
              new PointF(originPoint.x - lineW, originPoint.y - lineW),
              new PointF(originPoint.x - lineW, originPoint.y + lineW + cornerLen),

              new PointF(originPoint.x + lineW, originPoint.y + lineW + cornerLen),
              new PointF(originPoint.x + lineW, originPoint.y + lineW),
              new PointF(originPoint.x + cornerLen + lineW, originPoint.y + lineW)
          };

      // Each vertex is rounded by ending the straight edge one radius early and bending to the
      // next edge with a cubic; bigR applies only at the outer corner p[1].
      path.moveTo(p[0].x - littleR,p[0].y);
      path.lineTo(p[1].x + bigR, p[1].y);
      path.cubicTo(
              p[1].x + bigR, p[1].y,
              p[1].x, p[1].y,
              p[1].x, p[1].y + bigR);
      path.lineTo(p[2].x, p[2].y - littleR);
      path.cubicTo(
              p[2].x, p[2].y - littleR,
              p[2].x, p[2].y,
              p[2].x + littleR, p[2].y);
      path.lineTo(p[3].x - littleR, p[3].y);
      path.cubicTo(
              p[3].x - littleR, p[3].y,
              p[3].x, p[3].y,
              p[3].x, p[3].y - littleR);
      path.lineTo(p[4].x, p[4].y + littleR);
      path.cubicTo(
              p[4].x, p[4].y + littleR,
              p[4].x, p[4].y,
              p[4].x + littleR, p[4].y);
      path.lineTo(p[5].x - littleR, p[5].y);
      path.cubicTo(
              p[5].x - littleR, p[5].y,
              p[5].x, p[5].y,
              p[5].x, p[5].y - littleR);
      path.lineTo(p[0].x, p[0].y + littleR);
      path.cubicTo(
              p[0].x, p[0].y + littleR,
              p[0].x, p[0].y,
              p[0].x - littleR, p[0].y);
      path.close();

      return path;
  }




  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
      if (cameraRectangle == null) {
          // Built from the measured size at first draw; because it is then non-null it is not
          // rebuilt if the view is later resized, unless setCameraRectangle replaces it.
          cameraRectangle = new ScanLayout(new Point(getMeasuredWidth(), getMeasuredHeight()), getResources().getBoolean(R.bool.isTablet));
      }
      Rect frame = cameraRectangle.getFramingRect();
      // A null rectangle skips drawing and also skips scheduling the next redraw.
      if (frame == null) {
          return;
      }

    float lineHeight = getResources().getDimension(R.dimen.scan_corner_width);// 线厚度
    float lineLength = getResources().getDimension(R.dimen.scan_corner_length);// 线长度
    float smallRadius = getResources().getDimension(R.dimen.scan_corner_radius); // 小圆半径
    float bigRadius = getResources().getDimension(R.dimen.scan_corner_radius_big); // 大圆半径

    // 扫码框边颜色代码
    paint.setColor(linesColor);
    // Border strips lie just outside the frame, leaving the scanning area and the outer corner
    // squares uncovered.
    canvas.drawRect(frame.left, frame.top - lineHeight, frame.right, frame.top, paint); // drawTopSideRect
    canvas.drawRect(frame.right, frame.top, frame.right + lineHeight, frame.bottom, paint); // drawRightSideRect
    canvas.drawRect(frame.left, frame.bottom, frame.right, frame.bottom + lineHeight, paint);// drawBottomSideRect
    canvas.drawRect(frame.left - lineHeight, frame.top, frame.left, frame.bottom, paint);// drawLeftSideRect


    // LEFT TOP
    paint.setColor(cornerColor);
    // Drawn after the border so the accent color wins; each piece reaches lineHeight past the
    // frame to fill the corner square the border strips leave empty.
    canvas.drawRect(frame.left - lineHeight, frame.top - lineHeight, frame.left + lineLength, frame.top, paint); // 左上角 上侧
    canvas.drawRect(frame.left - lineHeight, frame.top - lineHeight, frame.left, frame.top + lineLength, paint); // 左上角 左侧
    // RIGHT TOP
    canvas.drawRect(frame.right - lineLength, frame.top - lineHeight, frame.right + lineHeight, frame.top, paint); // 右上角 上侧
    canvas.drawRect(frame.right, frame.top - lineHeight, frame.right + lineHeight, frame.top + lineLength, paint); // 右上角 右侧
    // LEFT BOTTOM
    canvas.drawRect(frame.left - lineHeight, frame.bottom, frame.left + lineLength, frame.bottom + lineHeight, paint); // 左下角 下侧
    canvas.drawRect(frame.left - lineHeight, frame.bottom - lineLength, frame.left, frame.bottom + lineHeight, paint); // 左下角 左侧
    // RIGHT BOTTOM
    canvas.drawRect(frame.right - lineLength, frame.bottom, frame.right + lineHeight, frame.bottom + lineHeight, paint); // 右下角 下侧
    canvas.drawRect(frame.right, frame.bottom - lineLength, frame.right + lineHeight, frame.bottom + lineHeight, paint); // 右下角 右侧

      // Draw a "laser scanner" line through the middle to show decoding is active
      paint.setColor(laserColor);
      // setAlpha must come after setColor, since setColor also overwrites the paint's alpha.
      paint.setAlpha(laserAlphas[laserIndex]);
      laserIndex = (laserIndex + 1) % laserAlphas.length;
      // For frame.top 200 and height 300, the bar is centered at y 350 and covers y 349..352.
      int middle = frame.height() / 2 + frame.top;
      canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

      buildCornerPath(0, new Point(frame.left, frame.top),
              lineLength, lineHeight / 2, bigRadius, smallRadius);
      paint.setStyle(Paint.Style.FILL);


      // Request another update at the animation interval, repainting only the area around the frame.
      postInvalidateDelayed(80L, frame.left-6, frame.top-6, frame.right+6, frame.bottom+6);
  }

  /**
   * Replaces any layout built lazily in onDraw; if null is passed, the next draw builds a new one
   * from the measured size.
   */
  public void setCameraRectangle(ScanLayout cameraRegion) {
    this.cameraRectangle = cameraRegion;
  }
}
