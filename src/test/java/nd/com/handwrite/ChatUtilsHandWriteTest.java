/*
 * Checks two bitmap helpers: resizeBitmap scales an image to fit a box while keeping its aspect
 * ratio, and getDrawArea crops a canvas to the bounding box of its drawn pixels.
 */
package nd.com.handwrite;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatUtilsHandWriteTest {

    @Test
    public void aWideBitmapIsScaledToFitInsideTheBox() {
        // A 400 by 200 image into a 100 by 100 box: the width limits the scale to 1/4, giving 100
        // by 50.
        Bitmap resized = ChatUtilsHandWrite.resizeBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());
    }

    @Test
    public void theDrawAreaHoldsAWholeRisingStroke() {
        Bitmap canvas = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            // The pixels (1,6), (2,5), (3,4) and (4,3) span x 1 to 4 and y 3 to 6, a 4 by 4 box.
            // In the crop the first lands at (0,3) and the last at (3,0).
            canvas.setPixel(1 + i, 6 - i, Color.BLACK);
        }
        Bitmap area = ChatUtilsHandWrite.getDrawArea(canvas);
        assertEquals(4, area.getWidth());
        assertEquals(4, area.getHeight());
        assertEquals(Color.BLACK, area.getPixel(0, 3));
        assertEquals(Color.BLACK, area.getPixel(3, 0));
    }
}
