// Stand-in for AndroidTagView's co.lujun.androidtagview.TagView: one tag (a rounded label) of a
// TagContainerLayout; taps and long presses go to the container's OnTagClickListener.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The library's TagView draws itself as a plain View; this stub is a TextView with a fixed gray
 * look.
 */
public class TagView extends AppCompatTextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (10 * density);
        int v = (int) (5 * density);
        setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF0F0F0);
        bg.setStroke((int) density, Color.LTGRAY);
        bg.setCornerRadius(15 * density);
        setBackground(bg);
    }
}
