/*
 * Extension properties over the library's Conversation model. displayName falls back to cid as
 * text when name is null or empty, the state checks read the pinned and deleted flags, and the
 * type checks pass newConversationType to ConversationTypes. describe builds a one-line debug
 * string, showing cid for group types and targetId for all others.
 */
package com.ch999.im.util

import com.beetle.bauhinia.db.model.Conversation

val Conversation.displayName: String
    get() = if (name.isNullOrEmpty()) {
        "$cid"
    } else {
        name
    }

// state holds flags: 1 = top, 2 = deleted
val Conversation.stateIsTop: Boolean
    get() {
        // Exact comparisons rather than a bit test: 3 sets both flags, so it reads true here and
        // in stateIsDelete, while a value such as 5 reads false.
        return state == 1 || state == 3
    }

val Conversation.stateIsDelete: Boolean
    get() {
        return state == 2 || state == 3
    }

val Conversation.typeIsAnyGroupChat: Boolean
    get() {
        return ConversationTypes.isAnyGroupChat(newConversationType)
    }

val Conversation.typeIsNormalGroupChat: Boolean
    get() {
        return ConversationTypes.isNormalGroupChat(newConversationType)
    }

val Conversation.typeIsCustomerToStaff: Boolean
    get() {
        return ConversationTypes.isCustomerToStaff(newConversationType)
    }

val Conversation.typeIsStaffToStaff: Boolean
    get() {
        return ConversationTypes.isStaffToStaff(newConversationType)
    }

val Conversation.typeIsAnySingleChat: Boolean
    get() {
        return ConversationTypes.isAnySingleChat(newConversationType)
    }

val Conversation.typeIsInternalConsulting: Boolean
    get() {
        return ConversationTypes.isInternalConsulting(newConversationType)
    }

fun Conversation.describe(): String {
    // The group check alone picks the id shown.
    val idPart = if (typeIsAnyGroupChat) {
        "group cid=$cid"
    } else {
        "single targetId=$targetId"
    }
    return "Conversation(newType=$newConversationType, name=$name, $idPart, state=$state)"
}
