/*
 * Draws a segmented ring of totalSections equal arcs separated by 7-degree gaps. The first
 * fullSections arcs use the active color and the rest the inactive color. A second ring holds
 * waitingSections arcs in the primary color at the same angles. setNumberOfSections changes the
 * counts and redraws, and onDraw recomputes the geometry from the view size each time.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.R;

public class RoundedSectionProgressBar extends View {

  protected final Paint foregroundPaint = new Paint();
  protected final Paint waitingPaint = new Paint();
  protected final Paint backgroundPaint = new Paint();
  public static final float DEGREES_IN_CIRCLE = 360f;
  private static final float DIVIDER_ANGLE = 7f;
  /**
   * Static, so every instance's init writes the same dimension values into these and all instances
   * share them.
   */
  public static int PADDING_INNER_CIRCLE;
  public static int PADDING_OUTER_CIRCLE;
  private int totalSections = 5;
  private int fullSections = 2;
  private int waitingSections = 3;
  /**
   * Reused for both rings in onDraw so drawing allocates nothing.
   */
  private final RectF rect = new RectF();

  public RoundedSectionProgressBar(Context context) {
    super(context);
    init(context, null);
  }

  public RoundedSectionProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public RoundedSectionProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, @Nullable AttributeSet attrs) {
    // Stroke width is in raw pixels.
    int width = 3;
    setupPaint(context, width, foregroundPaint, R.color.activeText);
    setupPaint(context, width, waitingPaint, R.color.primary);
    setupPaint(context, width, backgroundPaint, R.color.inactiveText);

    PADDING_INNER_CIRCLE = (int) context.getResources().getDimension(R.dimen.padding_inner_circle);
    PADDING_OUTER_CIRCLE = (int) context.getResources().getDimension(R.dimen.padding_outer_circle);
  }

  private void setupPaint(Context context, int width, Paint paint, int color) {
    paint.setStrokeCap(Paint.Cap.SQUARE);
    paint.setColor(context.getResources().getColor(color));
    paint.setAntiAlias(true);
    paint.setStrokeWidth(width);
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Takes full before total; the counts are not checked against each other, and invalidate
   * schedules the redraw.
   */
  public void setNumberOfSections(int fullSections, int totalSections, int waitingSections) {
    this.fullSections = fullSections;
    this.totalSections = totalSections;
    this.waitingSections = waitingSections;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    rect.set(PADDING_INNER_CIRCLE,
             PADDING_INNER_CIRCLE,
             getWidth() - PADDING_INNER_CIRCLE,
             getHeight() - PADDING_INNER_CIRCLE);
    // Example with 5 sections: 360 / 5 = 72, and subtracting the 7-degree gap leaves 65-degree
    // arcs.
    float sectionDegree = (DEGREES_IN_CIRCLE / totalSections) - DIVIDER_ANGLE;

    for(int sectionNumber = 0; sectionNumber < totalSections; sectionNumber++) {
      // Zero degrees is three o'clock and angles grow clockwise, so -90 is twelve o'clock; the
      // extra half gap centres each gap on a section boundary. With 5 sections, section 0 starts
      // at -86.5 and section 1 at -14.5.
      float startingAngle = -90f + (sectionNumber * (sectionDegree + DIVIDER_ANGLE)) + (DIVIDER_ANGLE / 2f);
      if (sectionNumber < fullSections) {
        canvas.drawArc(rect, startingAngle, sectionDegree, false, foregroundPaint);
      } else {
        canvas.drawArc(rect, startingAngle, sectionDegree, false, backgroundPaint);
      }
    }

    rect.set(PADDING_OUTER_CIRCLE,
        PADDING_OUTER_CIRCLE,
        getWidth() - PADDING_OUTER_CIRCLE,
        getHeight() - PADDING_OUTER_CIRCLE);
    // Waiting arcs reuse sectionDegree and the same start angles, so each lines up with the main
    // section of the same index, counting from the top.
    for(int section2 = 0; section2 < waitingSections; section2++) {
      float startingAngle2 = -90f + (section2 * (sectionDegree + DIVIDER_ANGLE)) + (DIVIDER_ANGLE / 2f);
      canvas.drawArc(rect, startingAngle2, sectionDegree, false, waitingPaint);
    }
  }
}
