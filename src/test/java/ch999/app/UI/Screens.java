/*
 * Draws an activity's decor view into a bitmap, writes it as a PNG under a screenshot folder, and
 * prints the file's path with the visible texts. texts() walks the view tree depth-first through
 * collect(), visiting children in index order and skipping hidden subtrees.
 */
package ch999.app.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Saves what an activity shows as a PNG and prints the texts on it (the start command's output). */
public final class Screens {
    private Screens() {
    }

    public static File save(Activity activity, String name) throws Exception {
        // Runs pending main-looper work first, so posted layout and data changes are in the
        // drawing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. A view not yet laid out has width or height 0, and
        // createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property screenshot.dir overrides the folder. mkdirs does nothing when the
        // folder already exists.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + png.getPath() + " " + texts(root));
        return png;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons, EditTexts and CheckBoxes extend TextView, so their labels and typed text are
        // collected too.
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Depth first: a child's texts come before those of its later siblings.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
