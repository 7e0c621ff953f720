/*
 * Drives the background picker. Its grid must hold twenty tiles, each a quarter of the screen
 * tall. A tap must put that background into Constant.startBmp, start EditActivity and finish the
 * picker, and the editor must then show that very bitmap. The back button and the system back key
 * must both lead to MainActivity.
 */
package com.misaren.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaperActivityTest {
    @Test
    public void tappedBackgroundOpensInEditor() {
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        assertEquals(20, grid.getAdapter().getCount());
        // Tile height comes from heightPixels / 4, so a 1920-pixel-tall screen gives 480-pixel
        // tiles.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 4,
                grid.getAdapter().getView(0, null, grid).getLayoutParams().height);

        // Position 4 is the fifth tile, so the bitmap must be decoded from bg5.
        grid.performItemClick(null, 4, 4);
        assertEquals(R.drawable.bg5, shadowOf(Constant.startBmp).getCreatedFromResId());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editor).setup().get();
        ImageView picture = (ImageView) edit.findViewById(R.id.imageViewStart);
        // assertSame, rather than equality, proves the static field hands on the same object.
        assertSame(Constant.startBmp, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void backButtonAndSystemBackOpenMain() {
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class).setup().get();
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(PaperActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
