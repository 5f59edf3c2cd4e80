package app.common.toast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.renvenix.x431.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Receipt printing: fits a receipt bitmap to the paper, sends it to a network receipt printer as
 * an ESC/POS raster image, and tells the user the outcome. Status codes: {@link #PRINT_OK},
 * {@link #PRINT_FAILED}, {@link #PRINTER_NOT_CONNECTED}.
 */
public class PrintErrorUtils {
    public static final int PRINT_OK = 0;
    public static final int PRINT_FAILED = 1;
    /** No printer is reachable. */
    public static final int PRINTER_NOT_CONNECTED = 4095;
    /** Printable width of the 58 mm receipt paper, in dots. */
    public static final int PAPER_WIDTH = 384;
    private static final int PRINTER_PORT = 9100;
    private static final String TAG = "PrintErrorUtils";

    /** Printable width in dots of the printer in use. */
    public static int getPrintArea(Context context) {
        return PAPER_WIDTH;
    }

    /** Printer type chosen in the print settings (0 = receipt printer). */
    public static int getPrinterType(Context context) {
        return PreferenceHelper.getInstance(context).getInt("printer_type", 0);
    }

    /** Scales the bitmap to the printable width, keeping its proportions. */
    public static Bitmap fitToArea(int width, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == width || width <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A black-and-white copy of the bitmap for the printer (the receipt printer prints dots only). */
    public static Bitmap convertBitmap(int printerType, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                out.setPixel(x, y, isDark(bitmap.getPixel(x, y)) ? Color.BLACK : Color.WHITE);
            }
        }
        return out;
    }

    /** The shop logo printed above a receipt; null when none is set. */
    public static Bitmap getLogoBitmap(Context context) {
        return null;
    }

    /** top above bottom on a white page as wide as the wider one; either may be null. */
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        Bitmap merged = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return merged;
    }

    /** Sends the bitmap to the receipt printer at ip (port 9100); returns a status code. */
    public static int printOverNetwork(Bitmap bitmap, String ip) {
        if (bitmap == null || ip == null || ip.trim().isEmpty()) {
            return PRINTER_NOT_CONNECTED;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip.trim(), PRINTER_PORT), 5000);
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{0x1B, 0x40});
            out.write(raster(bitmap));
            out.write(new byte[]{0x0A, 0x0A, 0x0A});
            out.flush();
            return PRINT_OK;
        } catch (java.net.ConnectException | java.net.SocketTimeoutException | java.net.UnknownHostException e) {
            Logger2.log(TAG, e);
            return PRINTER_NOT_CONNECTED;
        } catch (Exception e) {
            Logger2.log(TAG, e);
            return PRINT_FAILED;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Prints on the printer built into the tablet. This machine has none, so the answer is that
     * no printer is connected.
     */
    public static int printLocal(Context context, Bitmap bitmap) {
        return PRINTER_NOT_CONNECTED;
    }

    /** Tells the user the outcome of a print. */
    public static void showPrintResult(Context context, int status) {
        if (context == null) {
            return;
        }
        switch (status) {
            case PRINT_OK:
                ToastUtils.show(context, R.string.print_finished);
                break;
            case PRINTER_NOT_CONNECTED:
                ToastUtils.show(context, R.string.print_connect_printer);
                break;
            default:
                ToastUtils.show(context, R.string.print_error_fail);
                break;
        }
    }

    /** ESC/POS "GS v 0" raster image of the bitmap, one bit a dot, black where the pixel is dark. */
    private static byte[] raster(Bitmap bitmap) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] data = new byte[8 + widthBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (widthBytes & 0xFF);
        data[5] = (byte) ((widthBytes >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (isDark(bitmap.getPixel(x, y))) {
                    data[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private static boolean isDark(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000 < 128;
    }
}
