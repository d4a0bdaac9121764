/*
 * Declares how conversations are stored and looked up by id and type, with get-or-create, state
 * updates, saving, deleting and fetching the last message.
 */
package com.ch999.im.model.repository

import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.model.Conversation

interface ConversationDao {
    fun getAllConversations(): List<Conversation>
    fun getConversationById(cid: Long, type: Int): Conversation?
    fun getOrCreateConversation(cid: Long, type: Int): Conversation
    /**
     * The group and cid variants both forward straight to getOrCreateConversation, so an
     * implementer only has to supply that one method.
     */
    fun getOrCreateGroupConversation(groupId: Long, type: Int): Conversation = getOrCreateConversation(groupId, type)
    fun getOrCreateConversationByCid(cid: Long, type: Int): Conversation = getOrCreateConversation(cid, type)
    fun updateConversationState(rowId: Long, state: Int)
    fun saveConversation(data: Conversation): Long
    fun deleteConversation(conversation: Conversation?)
    fun getLastMessage(conversation: Conversation?): IMessage?
}
