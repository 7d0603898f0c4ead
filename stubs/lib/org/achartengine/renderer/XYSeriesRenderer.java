// Stand-in for AChartEngine (not served here): XYSeriesRenderer, colour and line width of one line series.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1;

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
