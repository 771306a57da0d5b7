/*
 * Shows MorePop over a resumed MainActivity with three no-op callbacks, then checks that it sits
 * at the bottom and stays open after back.
 */
package com.norbenix.zycc.pop

import android.view.Gravity
import com.norbenix.zycc.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MorePopTest {
    @Test
    fun showsAtTheBottomAndBackDoesNotDismissIt() {
        val pop = MorePop(Robolectric.buildActivity(MainActivity::class.java).setup().get(), {}, {}, {})
        pop.showPopupWindow()
        ShadowLooper.idleMainLooper()
        assertEquals(Gravity.BOTTOM, pop.popupGravity)
        // A false answer leaves the back press unhandled by the popup, and the popup must still be
        // showing after it.
        assertFalse(pop.onBackPressed())
        assertTrue(pop.isShowing)
    }
}
