/*
 * Checks under Robolectric that a SwitchButton whose switch condition refuses stays unchecked,
 * that setCheckedUIOnly sets state past the condition and listener, and that an allowing condition
 * lets a click switch and notify.
 */
package com.telrirex.radb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.telrirex.radb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void failingConditionBlocksAndUiOnlySkipsConditionAndListener() {
        SwitchButton button = new SwitchButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RemoteAdb));
        List<Boolean> heard = new ArrayList<>();
        button.setOnCheckedChangeListener((view, checked) -> heard.add(checked));
        // With the condition refusing, neither setChecked(true) nor the click leaves the button
        // checked or reaches the listener.
        button.setPerformSwitchCondition(() -> false);

        button.setChecked(true);
        button.performClick();
        assertFalse(button.isChecked());

        // Succeeds although the condition still returns false, and heard stays empty.
        button.setCheckedUIOnly(true);
        assertTrue(button.isChecked());
        assertTrue(heard.isEmpty());

        button.setPerformSwitchCondition(() -> true);
        button.performClick();
        assertFalse(button.isChecked());
        // The allowed click from checked to unchecked notifies exactly once, with false.
        assertEquals(List.of(false), heard);
    }
}
