/*
 * setPicker stores up to three lists, fills the first wheel and shows only the wheels that have a
 * list. refreshWheel2 then refills the second wheel and cascades into refreshWheel3. With linkage
 * on, the change listeners on the first two wheels run the same cascade, so the wheels below
 * always match the choices above them. Every refill goes through fill, which turns items into
 * labels and resets the wheel to index 0. onSubmit reads the three wheel values as indexes into
 * the lists.
 */
package com.gardevik.common.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.gardevik.common.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picker of one to three linked lists: with linkage, the second wheel shows options2 of the
 * first wheel's choice and the third shows options3 of both choices. An item shows the text of
 * its getPickerViewText() method when it has one, else its toString(). Submit reports the three
 * indexes (0 for a wheel that is not used).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1, wheel2, wheel3;
    /**
     * Never null after setPicker, so onSubmit can test it for emptiness.
     */
    private ArrayList<T> options1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    /**
     * When false, the second wheel always shows options2's first sublist and the third shows
     * options3's first sublist of its first entry.
     */
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        wheel1 = findViewById(R.id.picker_options1);
        wheel2 = findViewById(R.id.picker_options2);
        wheel3 = findViewById(R.id.picker_options3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    refreshWheel2();
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    refreshWheel3();
                }
            }
        });
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        // A null first list becomes empty; the wheel then shows a single blank entry and submit
        // reports nothing.
        this.options1 = options1 == null ? new ArrayList<T>() : options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        fill(wheel1, this.options1);
        // A wheel is visible only when its list was given; refreshWheel2 and refreshWheel3 also
        // skip a null list.
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // One call refills both dependent wheels and resets them to their first item.
        refreshWheel2();
    }

    /**
     * Index shown first on the first wheel.
     */
    public void setSelectOptions(int option1) {
        // An index outside the wheel's range is ignored. NumberPicker.setValue does not fire the
        // change listener, so the dependent wheels are refreshed here.
        if (option1 >= wheel1.getMinValue() && option1 <= wheel1.getMaxValue()) {
            wheel1.setValue(option1);
            refreshWheel2();
        }
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
        wheel3.setWrapSelectorWheel(cyclic);
    }

    public void setOption1Cyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
    }

    /**
     * Item text size in sp.
     */
    public void setTextSize(float size) {
        // Converts sp to px, e.g. 18 sp at scaledDensity 2 gives 36 px.
        float px = size * getContext().getResources().getDisplayMetrics().scaledDensity;
        wheel1.setTextSize(px);
        wheel2.setTextSize(px);
        wheel3.setTextSize(px);
    }

    private void refreshWheel2() {
        if (options2 != null) {
            int i = linkage ? wheel1.getValue() : 0;
            // An index past the end of options2 shows an empty wheel.
            fill(wheel2, i < options2.size() ? options2.get(i) : Collections.<T>emptyList());
        }
        refreshWheel3();
    }

    private void refreshWheel3() {
        if (options3 != null) {
            int i = linkage ? wheel1.getValue() : 0;
            int j = linkage ? wheel2.getValue() : 0;
            List<T> list = Collections.emptyList();
            // A missing first index, a null sublist or a second index past its end leaves the
            // third wheel empty.
            if (i < options3.size() && options3.get(i) != null && j < options3.get(i).size()) {
                list = options3.get(i).get(j);
            }
            fill(wheel3, list);
        }
    }

    private void fill(NumberPicker wheel, List<T> items) {
        // A wheel gets at least one label, so an empty or null list yields one blank entry with
        // range 0..0; three items give range 0..2.
        String[] labels = new String[Math.max(items == null ? 0 : items.size(), 1)];
        labels[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            labels[i] = textOf(items.get(i));
        }
        // The old labels are cleared before the range changes, so the wheel never pairs the new
        // range with labels sized for the old one.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    /**
     * Looks up a public no-argument getPickerViewText on the item's class. A missing method, a
     * failed call or a null result falls back to toString, and a null item gives "".
     */
    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (Exception ignored) {
            // no picker text: fall back to toString
        }
        return item.toString();
    }

    @Override
    protected void onSubmit() {
        // Without a listener, or with an empty first list, nothing is reported.
        if (optionsSelectListener == null || options1.isEmpty()) {
            return;
        }
        // A hidden wheel reports index 0.
        int o2 = options2 != null ? wheel2.getValue() : 0;
        int o3 = options3 != null ? wheel3.getValue() : 0;
        optionsSelectListener.onOptionsSelect(wheel1.getValue(), o2, o3);
    }
}
