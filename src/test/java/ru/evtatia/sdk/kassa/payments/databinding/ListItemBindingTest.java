/*
 * Checks the generated ListItemBinding.bind against a row inflated from list_item and against a
 * hand-built row that holds only a divider.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.evtatia.sdk.kassa.payments.R;

@RunWith(RobolectricTestRunner.class)
public class ListItemBindingTest {

    @Test
    public void bindFindsTheViewsOfTheInflatedRow() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.list_item, null);

        ListItemBinding binding = ListItemBinding.bind(row);

        assertSame(row, binding.getRoot());
        // The divider field is itself a binding, so its root is what must be the row's divider
        // view.
        assertSame(row.findViewById(R.id.divider), binding.divider.getRoot());
        assertSame(row.findViewById(R.id.secondaryText), binding.secondaryText);
        assertEquals(R.id.options, binding.options.getId());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        View divider = new View(row.getContext());
        divider.setId(R.id.divider);
        row.addView(divider);
        try {
            ListItemBinding.bind(row);
            fail();
        } catch (NullPointerException e) {
            // The missing view is named by the end of its resource name, here id/image. This shows
            // that bind got past the divider and stopped at the first view that is absent.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/image"));
        }
    }
}
