package image;

import android.graphics.BitmapFactory;

/** Image file helpers. */
public class ImageUtils {
    /** the image's size (outWidth, outHeight) without decoding its pixels */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
