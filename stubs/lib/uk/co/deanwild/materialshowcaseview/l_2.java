// Part of the showcase stand-in (see f_2): a tip's text box: its width, background colour, text (simple HTML) and
// offset from the place below the highlighted view.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

public class l_2 {
    int width;
    int color = 0xFFFFFFFF;
    String text = "";
    int offsetX;
    int offsetY;

    public static l_2 c(Activity activity) {
        return new l_2();
    }

    public l_2 e(int width) {
        this.width = width;
        return this;
    }

    public l_2 j(int color) {
        this.color = color;
        return this;
    }

    public l_2 i(String html) {
        text = html;
        return this;
    }

    public l_2 k(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }
}
