/*
 * Checks the conversation DAO against an in-memory Room database: three conversations are
 * inserted, two get last messages, the third is flagged deleted, then the visible list and the
 * unread reset are read back.
 */
package com.ch999.im.model.repository

import androidx.room.Room
import com.ch999.im.model.data.IMConversationData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IMConversationDaoTest {

    @Test
    fun visibleConversationsLeaveDeletedOutNewestFirst() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IMConversationDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.imConversationDao()
        (1L..3L).forEach { dao.insert(IMConversationData(cid = it)) }
        dao.updateLastMessage(1, 100, "old", null, "u1", 2)
        dao.updateLastMessage(2, 200, "new", null, "u2", 1)
        dao.updateDelete(3, 1)
        // Conversation 3 is flagged deleted and drops out, 2 has time 200 and 1 has time 100, so
        // newest first gives [2, 1].
        assertEquals(listOf(2L, 1L), dao.getVisibleConversations().map { it.cid })
        dao.clearUnread()
        assertEquals(0, dao.getConversation(1).single().unread)
        db.close()
    }
}
