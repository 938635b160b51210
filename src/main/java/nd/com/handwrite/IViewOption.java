/*
 * Operations a hand-writing view offers its host: showing, clearing, reporting a sketch, giving
 * the bitmap to send, toolbar and size changes, background loading, state saving and teardown.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public interface IViewOption {
    void show(boolean show);

    boolean hasSketch();

    void onClear();

    Bitmap getBitmapOnSend();

    void onDisplayToolbar(Toolbar toolbar, MenuItem menuItem);

    void onSaveInstanceState(android.os.Bundle outState);

    void onRestoreInstanceState(android.os.Bundle savedInstanceState);

    void onAdjustSize(int size);

    void onLoadBackground(String path, int padding);

    void onDestroy();

}
