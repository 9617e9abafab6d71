/*
 * Draws whiteboard shapes, received as visitor callbacks keyed by integer id, onto a View.
 * Rectangle, ellipse and point callbacks store a PathWrapper per id, while addItem and visitPoints
 * store an optional Matrix per id; remove and clear drop entries from both maps. Both maps are
 * concurrent and the changes call postInvalidate, so updates may come from other threads while
 * onDraw runs on the UI thread. onDraw scales normalised coordinates to the view's size.
 */
package com.mivilin.rescuesdk.internal.streaming.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivilin.rescuesdk.internal.TransformMatrix;
import com.mivilin.rescuesdk.internal.DefaultPaintProvider;
import com.mivilin.rescuesdk.internal.OverlayCanvas;
import com.mivilin.rescuesdk.internal.PaintFactory;
import com.mivilin.rescuesdk.internal.PaintProvider;
import com.mivilin.rescuesdk.internal.PathWrapper;
import com.mivilin.rescuesdk.internal.ScaleController;
import com.mivilin.rescuesdk.internal.ShapeVisitor;
import com.mivilin.rescuesdk.internal.StateProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdvancedWhiteBoardAndDrawingCanvasView extends View implements OverlayCanvas, ShapeVisitor, StateProvider {
    /**
     * Shapes and their transforms live in separate maps that share ids. A matrix may be stored
     * before its shape exists and is kept until remove or clear.
     */
    private final Map<Integer, PathWrapper> shapes = new ConcurrentHashMap<>();
    private final Map<Integer, Matrix> matrices = new ConcurrentHashMap<>();

    private final Matrix scaleMatrix = new Matrix();
    private final Path path = new Path();

    private final Paint defaultPaint;
    private final ScaleController helper;

    /**
     * Only this default provider receives display metrics in the constructors; a provider passed
     * to setPaintFactory is used as given.
     */
    private PaintProvider paintFactory = new DefaultPaintProvider();

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context) {
        super(context);
        this.helper = ScaleController.forView(this);
        this.defaultPaint = new PaintFactory(getContext()).getFillPaint();
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.helper = ScaleController.forView(this);
        this.defaultPaint = new PaintFactory(getContext()).getFillPaint();
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.helper = ScaleController.forView(this);
        this.defaultPaint = new PaintFactory(getContext()).getFillPaint();
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    @Override
    public void visitRectangle(int id, float left, float top, float right, float bottom, float lineWidth, int colorLine, int colorFill) {
        Paint fillPaint = paintFactory.createPaint(colorFill);
        Paint strokePaint = paintFactory.createPaint(colorLine, lineWidth);
        Path polygon = new Path();
        polygon.addRect(left, top, right, bottom, Path.Direction.CCW);
        PathWrapper pathShape = new PathWrapper(polygon, fillPaint, strokePaint);
        // A shape with an existing id is replaced, and any matrix stored for that id is kept.
        shapes.put(id, pathShape);
        postInvalidate();

    }

    @Override
    public void clear() {
        shapes.clear();
        matrices.clear();
        postInvalidate();
    }

    @Override
    public void addItem(TransformMatrix item) {
        Matrix matrix = new Matrix();
        // Matrix.setValues reads nine values, so a shorter array throws.
        matrix.setValues(item.getMatrixValues());

        matrices.put(item.getId(), matrix);
        postInvalidate();
    }

    @Override
    public void visitPoints(int id, float[] values) {
        Matrix returnValue = new Matrix();
        returnValue.setValues(values);
        matrices.put(id, returnValue);
        postInvalidate();
    }

    @Override
    public void visitEllipse(int id, float left, float top, float right, float bottom, float lineWidth, int colorLine, int colorFill) {
        Paint fillPaint = paintFactory.createPaint(colorFill);
        Paint strokePaint = paintFactory.createPaint(colorLine, lineWidth);
        Path polygon = new Path();
        polygon.addOval(new RectF(left, top, right, bottom), Path.Direction.CCW);
        PathWrapper pathShape = new PathWrapper(polygon, fillPaint, strokePaint);
        shapes.put(id, pathShape);
        postInvalidate();
    }

    @Override
    public void visitRemove(int id) {
        remove(id);
    }

    @Override
    public void setPoint(int id, float x, float y) {
        PathWrapper shape = shapes.get(id);
        if (shape != null) {
            // The lock on the wrapper stops onDraw from transforming the path while it is being
            // extended. The moveTo after lineTo leaves an empty last contour, so close() in onDraw
            // does not join the stroke back to its start.
            synchronized (shape) {
                shape.lineTo(x, y);
                shape.moveTo(x, y);
            }
            shapes.put(id, shape);
            postInvalidate();
        } else {
            // The first point for an id only starts a path, filled with the default paint and
            // stroked with a plain Paint. No redraw is requested, since a path with just a moveTo
            // draws nothing.
            Path polygon = new Path();
            polygon.moveTo(x, y);
            PathWrapper pathShape = new PathWrapper(polygon, defaultPaint, new Paint());
            shapes.put(id, pathShape);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scaleMatrix.reset();

        // The canvas origin moves to the centre and scaleMatrix scales by half the size, so x and
        // y from -1 to 1 span the view. On 800x600, point (0.5, -1) scales to (200, -300) and
        // lands at (600, 0). Integer division drops the half pixel of an odd size.
        int width = getWidth();
        int height = getHeight();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        canvas.translate(halfWidth, halfHeight);
        scaleMatrix.setScale(halfWidth, halfHeight);
        for (Map.Entry<Integer, PathWrapper> shapeEntry : shapes.entrySet()) {
            // The single Path field is reused for every shape, so it is reset before each one.
            path.reset();
            PathWrapper pathWrapper = shapeEntry.getValue();

            Matrix matrix = matrices.get(shapeEntry.getKey());
            synchronized (pathWrapper) {
                // A stored matrix is applied in shape space before the view scaling, so its
                // translations use the same normalised units.
                if (matrix != null) {
                    pathWrapper.transform(matrix, path);
                    path.transform(scaleMatrix);
                } else {
                    pathWrapper.transform(scaleMatrix, path);
                }
            }
            path.close();
            // The fill is drawn first so the outline ends up on top of it.
            canvas.drawPath(path, pathWrapper.fillPaint);
            canvas.drawPath(path, pathWrapper.strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.refresh();
    }

    @Override
    public void remove(int id) {
        shapes.remove(id);
        matrices.remove(id);
        postInvalidate();
    }

    @Override
    public ScaleController getState() {
        return helper;
    }

    public void setPaintFactory(PaintProvider paintFactory) {
        this.paintFactory = paintFactory;
    }
}
