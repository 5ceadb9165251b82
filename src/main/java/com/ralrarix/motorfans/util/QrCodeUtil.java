/*
 * Encodes text as a QR code with ZXing and writes it to a PNG file. The bit matrix is encoded at
 * the requested size, copied pixel by pixel into an ARGB bitmap, and compressed into the file,
 * after which the bitmap is recycled. The method returns true only when compression reports
 * success. Empty content or a non-positive size returns false without touching the file system,
 * encoding and I/O errors are logged and return false, and the stream is closed in the finally
 * block once it has been opened.
 */
package com.ralrarix.motorfans.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zenderen.android.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeUtil {
    private static final String TAG = "QrCodeUtil";

    /**
     * 把 content 编成 width x height 的黑白二维码，以 png 存到 filePath
     *
     * @return 是否生成成功
     */
    public static boolean createQRImage(String content, int width, int height, String filePath) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is ZXing's highest error-correction level, so more of the code can be damaged
        // and still be read, at the cost of denser modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Keeps the quiet zone around the symbol to one module instead of ZXing's wider default.
        hints.put(EncodeHintType.MARGIN, 1);
        FileOutputStream out = null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The array is row-major, so pixel (x, y) sits at y * width + x; with width 200, pixel
            // (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            File file = new File(filePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                // The mkdirs result is not checked; if the directory still does not exist, the
                // FileOutputStream constructor throws an IOException, which the catch below turns
                // into false.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // Quality 100 is ignored for PNG, which is lossless.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            return ok;
        } catch (WriterException | IOException e) {
            L.e(TAG, "createQRImage: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
