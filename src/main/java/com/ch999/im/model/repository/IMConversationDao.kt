/*
 * Stores and edits the im_conversation rows through Room, with every lookup and update keyed by
 * the conversation id cid. Deleting is soft: updateDelete only sets a flag, and
 * getVisibleConversations keeps rows whose flag is 0, newest lastMsgTime first. The methods
 * without suspend run on the caller's thread, while the suspend ones are meant for coroutines.
 */
package com.ch999.im.model.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ch999.im.model.data.IMConversationData

@Dao
interface IMConversationDao {
    
    /**
     * Gives back a list rather than one row, so an unknown cid yields an empty list.
     */
    @Query("SELECT * FROM im_conversation WHERE cid = :cid")
    fun getConversation(cid: Long): List<IMConversationData>
    
    /**
     * The column name delete is quoted with backticks because DELETE is an SQL keyword.
     */
    @Query("SELECT * FROM im_conversation WHERE `delete` = 0 ORDER BY lastMsgTime DESC")
    fun getVisibleConversations(): List<IMConversationData>
    
    /**
     * With REPLACE, a row whose key already exists is removed and written again; the returned Long
     * is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: IMConversationData): Long
    
    @Update
    fun update(data: IMConversationData)
    
    /**
     * No WHERE clause, so this resets the unread count of every conversation at once.
     */
    @Query("UPDATE im_conversation SET unread = 0")
    fun clearUnread()
    
    @Query("UPDATE im_conversation SET unread = :unread WHERE cid = :cid")
    fun updateUnread(cid: Long, unread: Int)
    
    @Query("UPDATE im_conversation SET top = :top WHERE cid = :cid")
    suspend fun updateTop(cid: Long, top: Int)
    
    @Query("UPDATE im_conversation SET mute = :mute WHERE cid = :cid")
    suspend fun updateMute(cid: Long, mute: Int)
    
    @Query("UPDATE im_conversation SET `delete` = :delete WHERE cid = :cid")
    suspend fun updateDelete(cid: Long, delete: Int)
    
    @Query("UPDATE im_conversation SET draft = :draft WHERE cid = :cid")
    suspend fun updateDraft(cid: Long, draft: String?)
    
    /**
     * unread is written as an absolute value, not added to, so the caller must pass the full new
     * count.
     */
    @Query("UPDATE im_conversation SET lastMsgTime = :lastMsgTime, lastMsgContent = :lastMsgContent,lastMsgContentPrefix =:lastMsgContentPrefix, lastMsgUuid = :lastMsgUuid, unread = :unread WHERE cid = :cid")
    suspend fun updateLastMessage(cid: Long, lastMsgTime: Long, lastMsgContent: String?, lastMsgContentPrefix: String?, lastMsgUuid: String?, unread: Int)
    
    @Query("UPDATE im_conversation SET lastViewedMsgTime = :lastViewedMsgTime WHERE cid = :cid")
    suspend fun updateLastViewedMsgTime(cid: Long, lastViewedMsgTime: Long)
    
    @Query("UPDATE im_conversation SET targetId = :targetId, name = :name, avatar = :avatar, remark = :remark WHERE cid = :cid")
    suspend fun updateTargetInfo(cid: Long, targetId: String?, name: String?, avatar: String?, remark: String?)
}
