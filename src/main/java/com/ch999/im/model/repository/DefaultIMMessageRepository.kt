/*
 * Implements MessageDao as a singleton over the peer and group message databases, picking one by
 * conversation type. Its update methods return 0 when the IMessageDB or its underlying database is
 * missing. Otherwise they run SQL updates on the IO dispatcher, matching rows either by a list of
 * uuids or by sender and flags.
 */
package com.ch999.im.model.repository

import android.content.ContentValues
import com.beetle.bauhinia.db.GroupMessageDB
import com.beetle.bauhinia.db.IMessageDB
import com.beetle.bauhinia.db.PeerMessageDB
import com.ch999.im.util.ConversationTypes
import helper.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DefaultIMMessageRepository : MessageDao {
    /**
     * Starts false and is only read and written through isDatabaseInitialized.
     */
    private var databaseInitialized: Boolean = false
    private val unknownUuid = "unknown"

    override var isDatabaseInitialized: Boolean
        get() = databaseInitialized
        set(value) {
            databaseInitialized = value
        }

    override val unknownMessageUuid: String
        get() = unknownUuid

    override fun getMessageDB(type: Int): IMessageDB? {
        return when {
            // Group is tested before peer. A type that is neither yields null, which makes
            // markConversationState do nothing.
            ConversationTypes.isGroup(type) -> GroupMessageDB.getInstance()
            ConversationTypes.isPeer(type) -> PeerMessageDB.getInstance()
            else -> null
        }
    }

    override fun markConversationState(cid: Long, type: Int) {
        val messageDB = getMessageDB(type) ?: return
        messageDB.clearConversation(cid)
    }

    private suspend fun updateMessageDb(
        db: IMessageDB?,
        uuids: List<String>?,
        values: ContentValues
    ): Int {
        // Returns 0 without touching the database when there is no db, no underlying database or
        // no uuids. The empty check also keeps the query from becoming "uuid IN ()".
        if (db == null) return 0
        val targetDb = db.db ?: return 0
        if (uuids.isNullOrEmpty()) return 0
        return withContext(Dispatchers.IO) {
            // For three uuids, "???" becomes the chars ?,?,? and joinToString's default ", "
            // separator gives "?, ?, ?", one bound placeholder per uuid.
            val placeholders = "?".repeat(uuids.size).toCharArray().joinToString()
            val whereClause = "uuid IN ($placeholders)"
            targetDb.update(
                db.tableName,
                values,
                whereClause,
                uuids.toTypedArray()
            )
        }
    }

    override suspend fun updatePeerMessagesAsReadExcept(db: IMessageDB?, unreadUuids: List<String>?): Int {
        if (db == null) return 0
        val targetDb = db.db ?: return 0
        return withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put("read", 1)
            }
            // Marks as read each row sent by the current user whose flags value is not 8. The
            // count this update returns is not kept.
            targetDb.update(
                db.tableName,
                values,
                "flags <> ? AND sender = ?",
                arrayOf(
                    "8",
                    MessageHelper.getCurrentUserId().toString()
                )
            )
            // The block's value, and so the method's return value, comes from updateReadStateRead
            // on unreadUuids, not from the update above.
            updateReadStateRead(db, unreadUuids)
        }
    }

    override suspend fun updateState(db: IMessageDB?, uuids: List<String>?, state: Int): Int {
        if (db == null) return 0
        if (uuids.isNullOrEmpty()) return 0
        return updateMessageDb(db, uuids, ContentValues().apply { put("stats", state) })
    }

    override suspend fun updateReadState(db: IMessageDB?, uuids: List<String>?, readState: Int): Int {
        return updateMessageDb(db, uuids, ContentValues().apply { put("read", readState) })
    }

    override suspend fun updateGroupMessagesAsReadExcept(db: IMessageDB?, uid: String, unreadUuids: List<String>?): Int {
        if (db == null) return 0
        val targetDb = db.db ?: return 0
        return withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put("read", 1)
            }
            // Works like the peer variant, but only touches rows whose group_id equals uid.
            targetDb.update(
                db.tableName,
                values,
                "flags <> ? AND group_id = ? AND sender = ?",
                arrayOf(
                    "8",
                    uid,
                    MessageHelper.getCurrentUserId().toString()
                )
            )
            updateReadStateRead(db, unreadUuids)
        }
    }
}
