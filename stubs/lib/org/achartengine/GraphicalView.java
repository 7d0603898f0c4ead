// Stand-in for AChartEngine (not served here): GraphicalView, drawing each series as a polyline scaled to the view.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * AChartEngine also draws axes, labels, grid and legend with renderer-set ranges and margins;
     * this stub draws only each series' line, fitted to all series' joint bounds inside a 4-pixel
     * pad.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            return;
        }
        float pad = 4;
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad;
        double rangeX = maxX > minX ? maxX - minX : 1;
        double rangeY = maxY > minY ? maxY - minY : 1;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            SimpleSeriesRenderer seriesRenderer = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : null;
            paint.setColor(seriesRenderer != null ? seriesRenderer.getColor() : Color.BLUE);
            paint.setStrokeWidth(seriesRenderer instanceof XYSeriesRenderer ? ((XYSeriesRenderer) seriesRenderer).getLineWidth() : 1);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = pad + (float) ((series.getX(i) - minX) / rangeX * width);
                float y = pad + height - (float) ((series.getY(i) - minY) / rangeY * height);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
