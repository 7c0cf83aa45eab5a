/*
 * Reads an image's dimensions without loading its pixels. Also saves what an ImageView currently
 * draws as a PNG, scaled to fit within 520x520.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileOutputStream;

public class ImageUtil {

    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so even a large file takes no pixel memory.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
            return new int[] { options.outWidth, options.outHeight };
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveViewAsPng(ImageView imageView, String savePath) {
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();

        //设置最大尺寸
        int maxSize = 520;

        //计算缩放比例
        float scaleFactor = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());

        //计算新的宽度和高度
        int newWidth = (int) (bitmap.getWidth() * scaleFactor);
        // The scale keeps the aspect ratio and can also enlarge. For example, 1040x780 gives
        // min(0.5, 0.667)=0.5 and a size of 520x390, while 260x130 gives min(2, 4)=2 and 520x260.
        int newHeight = (int) (bitmap.getHeight() * scaleFactor);

        //压缩Bitmap
        Bitmap compressedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        try (FileOutputStream outputStream = new FileOutputStream(savePath)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        //内存回收
        if (!compressedBitmap.isRecycled()) {
            compressedBitmap.recycle();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        imageView.destroyDrawingCache();

        return true;
    }

}
