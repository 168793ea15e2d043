/*
 * Opens a time picker and an options picker on a Robolectric activity and presses their submit
 * button. It then checks what the listener receives and that the picker has closed.
 */
package com.gardevik.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.gardevik.common.R;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.PickerView.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pickers that the forms' date, time and choice fields open: submit reports the value on
 * the wheels and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerViewTest {

    @Test
    public void timePickerReportsDateOnWheels() {
        // The pickers need a started activity to be shown on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.ALL);
        // Only minutes 0 and 30 are offered on the minute wheel.
        picker.setMinList(new ArrayList<>(Arrays.asList(0, 30)));
        final Date[] picked = new Date[1];
        // A one-element array holds the result, since a lambda cannot assign a local variable.
        picker.setOnTimeSelectListener(date -> picked[0] = date);
        // 9:45:12 on 29 February 2024, a leap day, which the reported date must keep.
        picker.setTime(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 9, 45, 12).getTime());
        // initPicker is called after the minute list and the time are set.
        picker.initPicker();
        picker.show();
        assertTrue(picker.isShowing());

        picker.findViewById(R.id.picker_submit).performClick();
        // minutes fall back to the offered 30, seconds are dropped
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 9, 30, 0).getTime(), picked[0]);
        // Submit also closes the picker.
        assertFalse(picker.isShowing());
    }

    @Test
    public void optionsPickerReportsSelectedIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        // Starts at -1 so that a missing callback cannot pass as index 0.
        final int[] picked = {-1, -1, -1};
        picker.setOnoptionsSelectListener((o1, o2, o3) -> {
            picked[0] = o1;
            picked[1] = o2;
            picked[2] = o3;
        });
        picker.setPicker(new ArrayList<>(Arrays.asList("100", "200", "300")));
        // Preselects index 2, the 300 entry, which submit then reports.
        picker.setSelectOptions(2);
        picker.show();
        picker.findViewById(R.id.picker_submit).performClick();
        assertEquals(2, picked[0]);
        // With a single list, the second and third levels report 0.
        assertEquals(0, picked[1]);
        assertEquals(0, picked[2]);
    }
}
