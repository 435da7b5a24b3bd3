/*
 * Builds the custom views from attribute sets on an xhdpi screen and checks their XML attributes
 * and their drawing. InPutEditText and TitleBar are checked through the child views they inflate,
 * so text size and colour must reach those children. The shape views are laid out and drawn into
 * real bitmaps under native graphics. The photo crop test switches to legacy graphics.
 */
package cn.com.dalberel.base.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The custom views' XML attributes and drawing, on a high-density screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class, qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    @Test
    public void inputAndTitleBarTakeTheirTextSizeAndColorFromXml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sizes are given in px, so the xhdpi density does not scale them and 20px reads back as
        // 20.
        AttributeSet input = Robolectric.buildAttributeSet().addAttribute(R.attr.textcolor, "#ff0000ff")
                .addAttribute(R.attr.textSize, "20px").build();
        EditText edit = (EditText) new InPutEditText(activity, input).findViewById(R.id.edittext);
        assertEquals(20f, edit.getTextSize(), 0.01f);
        assertEquals(0xff0000ff, edit.getCurrentTextColor());

        // TitleBar is given textColor and textsize, while InPutEditText gets textcolor and
        // textSize. Each view reads its own pair of attribute names.
        AttributeSet bar = Robolectric.buildAttributeSet().addAttribute(R.attr.leftimagevie, "@drawable/back")
                .addAttribute(R.attr.textColor, "#ff00ff00").addAttribute(R.attr.textsize, "30px").build();
        TextView title = (TextView) new TitleBar(activity, bar).findViewById(R.id.title);
        assertEquals(30f, title.getTextSize(), 0.01f);
        assertEquals(0xff00ff00, title.getCurrentTextColor());
    }

    @Test
    public void shapesDrawAndRedrawAtTheirCurrentSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HalfCircularView half = new HalfCircularView(activity);
        half.layout(0, 0, 20, 20);
        // Drawing must complete on a 20 by 20 canvas without failing; nothing is read back.
        half.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));

        TriangleView triangle = new TriangleView(activity);
        triangle.layout(0, 0, 40, 20);
        triangle.draw(new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        // After shrinking to 10 wide, the view is drawn into a fresh 40-wide bitmap. The pixel at
        // x 30 on the bottom row lies outside the new width and must stay 0, fully transparent.
        // This shows the triangle is recomputed for the current size rather than reused from the
        // 40-wide layout.
        triangle.layout(0, 0, 10, 20);
        Bitmap resized = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        triangle.draw(new Canvas(resized));
        assertEquals(0, resized.getPixel(30, 19));
    }

    /**
     * Overrides the class's native graphics mode for this one test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aSquarePhotoIsCroppedIntoALiveBitmap() throws Exception {
        File photo = File.createTempFile("square", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 500 by 500 PNG, so cropping to 400 has to scale the centre square down.
            Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap cropped = ViewPhoneUpdateLayout.centerSquareScaleBitmap(photo.getPath(), 400);
        assertEquals(400, cropped.getWidth());
        // The returned bitmap must still be usable: not recycled while the crop cleaned up its
        // intermediate bitmaps.
        assertFalse(cropped.isRecycled());
    }
}
