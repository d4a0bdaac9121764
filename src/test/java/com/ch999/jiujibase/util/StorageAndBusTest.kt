/*
 * Checks two shared helpers under Robolectric: the default storage layout that FilePathUtils
 * builds under the app's storage directory, and the thread on which a BusEvent posted from a
 * worker thread reaches its subscriber. The storage test clears the root with setRootPath before
 * reading a path. The bus test registers with EventBus, posts through BusProvider and unregisters
 * in finally, so the subscriber stays out of later tests.
 */
package com.ch999.jiujibase.util

import android.os.Looper
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import com.scorpio.mylib.ottoBusProvider.EventBus
import com.scorpio.mylib.utils.StorageUtils
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageAndBusTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun defaultStorageRootHasOneHiddenDirectoryPerFileType() {
        // With a null root the expected root is the "imchat" storage directory read on the next
        // line; resetting first keeps a root set elsewhere from changing the expected path.
        FilePathUtils.setRootPath(context, null)
        val root = File(StorageUtils.getStorageDir(context, "imchat"))

        val path = FilePathUtils.getFilePath(context, "a.jpg", FileType.IMAGE)

        assertEquals(File(root, "image/a.jpg").path, path)
        // One getFilePath call must create the directory of every FileType, not only the image
        // one.
        assertTrue(FileType.values().all { File(root, it.storagePath).isDirectory })
        assertTrue(File(root, ".nomedia").exists())
    }

    class Subscriber {
        val heard = mutableListOf<Pair<Int, Thread>>()

        @Subscribe
        fun onEvent(event: BusEvent) {
            // Records the action together with the delivering thread, so the test can check both
            // what arrived and where.
            heard += event.action to Thread.currentThread()
        }
    }

    @Test
    fun eventPostedOnAnotherThreadUnderEitherNameReachesSubscribersOnTheMainThread() {
        val subscriber = Subscriber()
        EventBus.getInstance().register(subscriber)
        try {
            Thread { BusProvider.getInstance().post(BusEvent().apply { action = 10073 }) }.apply { start(); join() }
            // Nothing has arrived after the posting thread has ended, so delivery is queued rather
            // than run on the posting thread.
            assertTrue(subscriber.heard.isEmpty())
            // Draining the main looper runs the queued delivery, which must then come on the main
            // looper's thread.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(10073, subscriber.heard.single().first)
            assertSame(Looper.getMainLooper().thread, subscriber.heard.single().second)
        } finally {
            EventBus.getInstance().unregister(subscriber)
        }
    }
}
