// Stand-in for AChartEngine (not served here): ChartFactory, line charts only.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    public static final GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                       XYMultipleSeriesRenderer renderer) {
        // Unlike AChartEngine, no check that series and renderer counts match.
        return new GraphicalView(context, dataset, renderer);
    }
}
