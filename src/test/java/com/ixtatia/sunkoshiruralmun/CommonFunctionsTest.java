/*
 * Robolectric tests of CommonFunctions: digit conversion, and cache deletion checked against real
 * files in the app's external files dir. The files a test creates stand in for earlier downloads.
 */
package com.ixtatia.sunkoshiruralmun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CommonFunctions commonFunctions = new CommonFunctions(context);

    private File local(String name) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        // createNewFile returns false when a file is left over from an earlier run, so exists()
        // also has to be accepted.
        assertTrue(file.createNewFile() || file.exists());
        return file;
    }

    @Test
    public void nepaliDigitsReplaceEveryDigitAndLeaveTheRest() {
        // Devanagari letters, commas and spaces pass through unchanged, and every ASCII digit maps
        // to its Nepali digit.
        assertEquals("वडा १२, ०३४५६७८९", commonFunctions.conv_num_eng2np("वडा 12, 03456789"));
    }

    @Test
    public void cleancacheDeletesTheFilesAndImagesOfChangedDataOnly() throws Exception {
        // This data covers a "file" string, an "image" array that holds an "undefined" entry, and
        // an "image" string.
        String old = "[{\"file\":\"/uploads/a.pdf\"},{\"image\":[\"/uploads/b.png\",\"undefined\"]},{\"image\":\"/uploads/c.png\"}]";
        File a = local("a.pdf");
        File b = local("b.png");
        File c = local("c.png");

        // A null old value, or data that has not changed, must delete nothing.
        commonFunctions.cleancache(null, old);
        commonFunctions.cleancache(old, old);
        assertTrue(a.exists() && b.exists() && c.exists());

        // Once the data changes, all three files named in old are removed. The "undefined" entry
        // is skipped and does not stop the loop.
        commonFunctions.cleancache(old, "[]");
        assertFalse(a.exists() || b.exists() || c.exists());
    }
}
