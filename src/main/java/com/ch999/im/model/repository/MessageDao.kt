/*
 * Lists the operations on IMessageDB message stores that set a state or read state for a list of
 * message uuids and return an Int. The default methods only fix the codes: read state 1 for read
 * and 0 for unread, and state 1 for on, 0 for off and 2 for failed.
 */
package com.ch999.im.model.repository

import com.beetle.bauhinia.db.IMessageDB

interface MessageDao {

    var isDatabaseInitialized: Boolean

    val unknownMessageUuid: String
    
    /**
     * The result may be null, and every update method below accepts a nullable db.
     */
    fun getMessageDB(type: Int): IMessageDB?
    
    suspend fun updateState(db: IMessageDB?, uuids: List<String>?, state: Int): Int
    
    suspend fun updateReadState(db: IMessageDB?, uuids: List<String>?, readState: Int): Int
    
    fun markConversationState(cid: Long, type: Int)

    /**
     * The group variant needs uid as well, while the peer variant below takes only the uuids to
     * leave unread.
     */
    suspend fun updateGroupMessagesAsReadExcept(db: IMessageDB?, uid: String, unreadUuids: List<String>?): Int

    suspend fun updatePeerMessagesAsReadExcept(db: IMessageDB?, unreadUuids: List<String>?): Int

    suspend fun updateReadStateRead(db: IMessageDB?, uuids: List<String>?): Int = updateReadState(db, uuids, 1)

    suspend fun updateReadStateUnread(db: IMessageDB?, uuids: List<String>?): Int = updateReadState(db, uuids, 0)

    suspend fun updateStateOn(db: IMessageDB?, uuids: List<String>?): Int = updateState(db, uuids, 1)

    suspend fun updateStateOff(db: IMessageDB?, uuids: List<String>?): Int = updateState(db, uuids, 0)

    suspend fun updateStateFailed(db: IMessageDB?, uuids: List<String>?): Int = updateState(db, uuids, 2)
}
