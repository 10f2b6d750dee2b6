/*
 * Draws a fixed zigzag polyline in red and animates it being traced from start to end. init
 * rebuilds the paint and the path, measures the path's length and starts a 2000 ms ObjectAnimator
 * on the "phase" property, which calls setPhase by reflection. setPhase shifts a dash pattern
 * whose dash and gap both equal the path length, so only a leading part of the path is visible.
 * init must run before the first setPhase or draw, because paint and path are created only there.
 */
package com.obvarix;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

@SuppressLint("NewApi")
public class PathView extends View {

    float length;
    boolean init;
    Path path;
    Paint paint;

    public void init() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        
        //new Path
        path = new Path();
        // Coordinates are raw pixels in the view's own space, with x running from 10 to 490, so
        // the trace is not scaled to the view's size.
        path.moveTo(10,80);
        path.lineTo(60,80);
        path.lineTo(80,20);
        path.lineTo(100,150);
        path.lineTo(130,40);
        path.lineTo(130,120);
        path.lineTo(150,70);
        path.lineTo(160,150);
        path.lineTo(200,10);
        path.lineTo(200,160);
        path.lineTo(220,80);
        path.lineTo(230,140);
        path.lineTo(250,100);
        path.lineTo(260,150);
        path.lineTo(280,30);
        path.lineTo(290,170);
        path.lineTo(300,140);
        path.lineTo(310,100);
        path.lineTo(320,130);
        path.lineTo(340,20);
        path.lineTo(350,150);
        path.lineTo(370,70);
        path.lineTo(380,180);
        path.lineTo(390,50);
        path.lineTo(400,120);
        path.lineTo(410,20);
        path.lineTo(420,140);
        path.lineTo(430,50);
        path.lineTo(490,50);
        // forceClosed is false, so the measured length covers only the open polyline, with no
        // closing segment back to the start.
        PathMeasure measure = new PathMeasure (path, false);
        length = measure.getLength();

        // The animator finds setPhase(float) by name, so renaming that method would stop the
        // animation.
        ObjectAnimator animator =ObjectAnimator.ofFloat(this,"phase", 1.0f, 0.0f);
        animator.setDuration (2000);
        animator.start();
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PathView(Context context) {
        super(context);
    }

    public void setPhase(float phase) {

        Log.d("pathview", "setPhase called with:" + phase);

        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();//will call onDraw
    }

    private PathEffect createPathEffect(float pathLength, float phase, float offset) {
        // With length L the offset is phase*L. Phase 1 starts the pattern at the gap, so nothing
        // is drawn; phase 0 draws the whole path. For example, L=1000 and phase 0.25 give an
        // offset of 250, so the first 750 units are drawn, and the line grows as phase falls.
        // Math.max with the offset of 0 keeps the dash phase from going negative.
        return new DashPathEffect(new float[] { pathLength, pathLength },
                Math.max(phase * pathLength, offset));
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        c.drawPath(path, paint);
    }
}
