package com.ch999.im.util

/**
 * Conversation kinds (Conversation.newConversationType) and the message target types
 * (Text target_type) that tell group chats from single ones.
 */
object ConversationTypes {
    const val CUSTOMER_TO_STAFF = 1
    const val STAFF_TO_STAFF = 2
    const val NORMAL_GROUP = 3
    /** a customer's chat with a group of staff */
    const val INTERNAL_CONSULTING = 4

    const val TARGET_GROUP = "group"
    const val TARGET_CUSTOMER_SERVICE = "kefu"

    fun isCustomerToStaff(type: Int) = type == CUSTOMER_TO_STAFF
    fun isStaffToStaff(type: Int) = type == STAFF_TO_STAFF
    fun isNormalGroupChat(type: Int) = type == NORMAL_GROUP
    fun isInternalConsulting(type: Int) = type == INTERNAL_CONSULTING
    fun isAnySingleChat(type: Int) = isCustomerToStaff(type) || isStaffToStaff(type)
    fun isAnyGroupChat(type: Int) = isNormalGroupChat(type) || isInternalConsulting(type)

    /** messages of group chats live in the group message DB */
    fun isGroup(type: Int) = isAnyGroupChat(type)
    fun isPeer(type: Int) = isAnySingleChat(type)

    fun isGroupType(targetType: String?) = TARGET_GROUP == targetType
    fun isCustomerServiceType(targetType: String?) = TARGET_CUSTOMER_SERVICE == targetType
}
