/*
 * Serves two roles, depending on what its two fields hold: acquire wraps a file channel and its
 * exclusive lock, while the constructor can also wrap a chart view and its renderer. The geometry
 * methods cast the fields to the chart types and release casts them to the file types, so each
 * instance supports only the methods that match how it was built.
 */
package app.datastream;

import android.content.Context;
import android.util.Log;

import com.renvenix.achartengineslim.DataStreamGraphicalView;

import renderer.ChartRenderer;
import app.renderer.XYChartRenderer;
import app.chart.PlotGeometry;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class CrossProcessLock implements PlotGeometry {

	// Holds either the chart view and its renderer, or the lock file's channel and its lock.
	public final Object channel;
	public final Object lock;

	/**
	 * Example: view height 500, bottom margin 20, and a shown legend with height 0 give a legend
	 * size of 100 (a fifth of the height), so the bottom is 380.
	 */
	public final int getPlotBottom() {
		int legendSize = getLegendSize((XYChartRenderer) lock, ((DataStreamGraphicalView) channel).getHeight() / 5, ((XYChartRenderer) lock).getAxisTitleTextSize());
		return ((DataStreamGraphicalView) channel).getHeight() - ((XYChartRenderer) lock).getMargins()[2] - legendSize;
	}

	public CrossProcessLock(Object channel, Object lock) {
		this.channel = channel;
		this.lock = lock;
	}

	/**
	 * FileChannel.lock blocks until no other process holds the lock; on any caught failure this
	 * releases whatever was obtained, logs, and returns null, so callers must check for null.
	 */
	public static CrossProcessLock acquire(Context context) {
		FileChannel channel = null;
		FileLock lock = null;
		try {
			File lockFile = new File(context.getFilesDir(), "generatefid.lock");
			channel = new RandomAccessFile(lockFile, "rw").getChannel();
			lock = channel.lock();
			return new CrossProcessLock(channel, lock);
		} catch (IOException | Error | OverlappingFileLockException e) {
			Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
			if (lock != null) {
				try {
					lock.release();
				} catch (IOException ignored) {
				}
			}
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException ignored) {
				}
			}
			return null;
		}
	}

	// Maps a y value to its vertical position inside the plot area
	public final double toScreenY(double value) {
		// The result is measured from the plot top: with top 20, bottom 380 and a y range of 0 to
		// 90, the scale is 4, so 45 maps to 360 - 180 = 180.
		double plotHeight = getPlotBottom() - getPlotTop();
		double scale = plotHeight / Math.abs(((XYChartRenderer) lock).getYAxisMax() - ((XYChartRenderer) lock).getYAxisMin());
		return plotHeight - (value - ((XYChartRenderer) lock).getYAxisMin()) * scale;
	}

	public final int getLegendSize(ChartRenderer renderer, int defaultHeight, float extraHeight) {
		int legendHeight = renderer.getLegendHeight();
		int size = !renderer.isShowLegend() || legendHeight != 0 ? legendHeight : defaultHeight;
		return !renderer.isShowLegend() && renderer.isShowLabels() ? (int) (renderer.getLabelsTextSize() * 4.0F / 3.0F + extraHeight) : size;
	}

	public final int getPlotTop() {
		return ((XYChartRenderer) lock).getMargins()[0];
	}

	public final void release() {
		try {
			((FileLock) lock).release();
			((FileChannel) channel).close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}
}
