package com.ch999.live.bean

import com.ch999.jiujibase.model.DialogBean

/** The anchor live in a staff member's room now (live/getLiveHost/v1): what to play and the limited coupons. */
class CurrentAnchorInfo(
    var anchorId: Int = 0,
    var liveId: String? = null,
    var roomId: String? = null,
    var title: String? = null,
    var playUrl: String? = null,
    var limitCouponCodes: String? = null
)

/** An anchor's profile (live/getLiveHostByStaffId/v1, live/getLiveHostList/v1). */
class LiveAnchorInfo(var staffId: Int = 0, var name: String? = null, var avatar: String? = null, var fans: Int = 0)

/** An advert of the room (liveAdvertiseConfig/list/v1). */
class LiveAdvPictureBean(var imgUrl: String? = null, var link: String? = null)

/** A coupon of the room (live/getLiveCoupon/v1). */
class LiveCouponBean(var ruleCode: String? = null, var name: String? = null)

/** The room's coupons with the dialog the answer may carry. */
class LiveCouponDataBean(var data: List<LiveCouponBean>? = null, var dialog: DialogBean? = null)

/** The limited-time coupon on offer (live/getLiveLimitedTimeCoupon/v1). */
class LiveLimitCouponBean(var ruleCode: String? = null, var name: String? = null, var endTime: String? = null)

/** The result of grabbing the limited-time coupon (products/sendLiveLimitedCouponCode/v1). */
class LiveLimitCouponResultBean(var code: String? = null, var name: String? = null)

/** The user's lottery draws left (live/getLotteryChance/v1). */
class LiveLotteryChanceBean(var chance: Int = 0, var batch: String? = null, var type: String? = null)

/** A lottery draw's prize (lottery/lottery/v1). */
class LiveLotteryResultBean(var prizeName: String? = null)

/** A notice of the room's board (liveBoard/getLiveBoardList). */
class LiveNoticeBean(var content: String? = null)

/** Viewers online and thumbs-up (live/getOnlineCount/v1, live/thumbsUp/v1). */
class LiveOnlineCount(var onlineCount: Int = 0, var likeCount: Int = 0)

/** The products shown in the room (live/getLiveProduct/v1). */
class LiveProductListBean(var list: List<Product>? = null) {
    class Product(var ppid: String? = null, var name: String? = null, var price: String? = null)
}

/** A quick question of the room (liveQuestionConfig/getFromApp/v1). */
class LiveQuestionBean(var id: String? = null, var content: String? = null)
