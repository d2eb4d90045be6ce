/*
 * Inflates each generated data-binding class and checks every public View field against the view
 * found by resource id in the inflated layout. The id name is derived from the field name.
 * Inflation uses the app theme so themed attributes resolve.
 */
package com.telrirex.radb.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;

import com.telrirex.radb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** Each binding inflates its layout, and each field is the view whose id is the field's name. */
    @Test
    public void everyBindingMapsEachFieldToTheViewWithItsId() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RemoteAdb);
        LayoutInflater inflater = LayoutInflater.from(context);
        Class<?>[] bindings = {FragmentMainBinding.class, LayoutAdbServerInLanItemBinding.class,
                LayoutImageViewBinding.class, LayoutPrivacyDialogBinding.class,
                LayoutStartOnBootDialogBinding.class, LayoutSubscriptionBinding.class,
                ActivityWebViewBinding.class};
        for (Class<?> type : bindings) {
            // The static inflate(LayoutInflater) is called by reflection, and the result must be
            // the generated subclass whose name adds the suffix Impl.
            ViewDataBinding binding = (ViewDataBinding) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            assertEquals(type.getSimpleName() + "Impl", binding.getClass().getSimpleName());
            View root = binding.getRoot();
            int fields = 0;
            for (Field field : type.getDeclaredFields()) {
                // Only public View fields are checked; other fields, such as binding variables,
                // are skipped.
                if (!Modifier.isPublic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                // Each capital letter gets an underscore before it and the whole name is
                // lowercased, so tvDeviceName becomes tv_device_name.
                String idName = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
                // getIdentifier returns 0 when no such id exists, which the next assertion
                // rejects.
                int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                assertNotEquals(type.getSimpleName() + "." + field.getName(), 0, id);
                // assertSame requires the field to hold the exact view instance found in the
                // inflated tree.
                assertSame(type.getSimpleName() + "." + field.getName(), root.findViewById(id), field.get(binding));
                fields++;
            }
            // Each binding must expose at least one view field.
            assertNotEquals(0, fields);
        }
    }
}
