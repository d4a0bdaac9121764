/*
 * Builds the messages a chat screen starts with: a welcome tip, product or order cards, suggested
 * questions, a quick menu and a self-service list. initWelcomeInfo parses the intent extras,
 * reports the entrance, and starts the product, order and welcome requests together in
 * lifecycleScope. It then awaits them, refreshes stored messages, and on the main thread picks one
 * of two layout routines by IntentParser.isInternalConsultingChatting. Both routines reset and
 * increment welcomeMessageCount. handleMainMenuClick is a separate entry point that may check
 * customer urgency before letting the caller send.
 */
package com.ch999.imjiuji.activity.view.helper

import androidx.lifecycle.lifecycleScope
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.message.EBBotMenu
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.beetle.bauhinia.db.message.Text
import com.beetle.bauhinia.tools.IMTimeFormat
import com.ch999.View.LoadingDialog
import com.ch999.commonUI.ToastHelper
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.ch999.im.util.ChatIntentData
import com.ch999.im.util.ImLogger
import com.ch999.imjiuji.activity.ChatParamProvider
import com.ch999.imjiuji.model.IMMyMessageHelper
import com.ch999.imjiuji.realm.`object`.IMOrderDataBean
import com.ch999.imjiuji.realm.`object`.IMProductDataBean
import com.ch999.imjiuji.utils.PathUtils
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.lib.common.extension.dismissSafely
import com.ch999.lib.common.extension.showSafely
import com.github.mzule.activityrouter.router.Routers
import com.scorpio.mylib.Tools.StringUtil
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import parser.IntentParser

/**
 * 欢迎语 和 主人口
 */
class IMChatWelcomeInfoHelper(
    paramProvider: ChatParamProvider,
    private val reportHelper: IMChatReportHelper
) : IMChatBaseHelper(paramProvider) {

    /**
     * Created lazily on first use in handleMainMenuClick, so the activity must already be
     * available at that point.
     */
    private val loading by lazy { LoadingDialog(activity) }


    /**
     * 欢迎语添加的消息个数
     */
    var welcomeMessageCount = 0

    /**
     * 构造推荐问题消息
     */
    private fun buildQuestionMessage(questionsBean: IMWelcomeInfoBean.QuestionsBean): IMessage {
        // Wraps one guess-like category in an EBBotMenu carrying only its name and question items,
        // stamped with IMTimeFormat.now().
        val iMessage = IMessage()
        iMessage.timestamp = (IMTimeFormat.now())
        val msgBody = Text.MsgBodyBean()
        val ebBotMenu = EBBotMenu(questionsBean.categoryName, null, null)
        ebBotMenu.setRecommendQuestions(questionsBean.questionItems)
        msgBody.extras = ebBotMenu
        iMessage.content = Text(msgBody)
        return iMessage
    }

    /**
     * 按场景添加欢迎消息
     */
    private fun addWelcomeMessagesByScene(
        data: ChatIntentData,
        welcomeData: IMWelcomeInfoBean?,
        productData: IMProductDataBean?,
        orderData: IMOrderDataBean?,
    ) {
        // Reset first so the count reflects only this pass. Only the tip, quick menu and
        // self-service list are counted; product and order cards never are.
        welcomeMessageCount = 0
        // An explicit showWelcome always wins. Otherwise a welcome appears only in an empty chat.
        // Example: showWelcome false with three stored messages gives false, so at most a card is
        // added.
        val needShowWelcome = if (data.showWelcome) {
            ImLogger.log("场景为 ${data.scene}，需显示欢迎")
            true
        } else {
            if (messageList.isNotEmpty()) {
                ImLogger.log("场景为 ${data.scene}，消息列表不为空，不显示欢迎")
                false
            } else {
                ImLogger.log("场景为 ${data.scene}，但消息列表为空，需显示欢迎")
                true
            }
        }
        //不需要展示欢迎或者欢迎消息没返回
        if (!(needShowWelcome && welcomeData != null)) {
            //如果传了商品或订单，只需展示卡片
            if (productData != null) {
                // Without a welcome, a product takes priority over an order, so only one card is
                // added even if both are present.
                ImLogger.log("商品信息不为空，添加一条商品消息")
                val msg = IMMyMessageHelper.fillProductReadySendMessage(productData)
                addMessage(msg)
                return
            } else if (orderData != null) {
                ImLogger.log("订单信息不为空，添加一条订单消息")
                addMessage(buildOrderMessage(orderData))
                return
            }
            return
        } else {
            //添加欢迎 快捷菜单
            if (welcomeData.welcomeTip.isNullOrEmpty().not()) {
                // The tip can also appear when showWelcome is false but the list was empty,
                // because needShowWelcome covers that case.
                ImLogger.log("欢迎提示不为空，添加一条欢迎消息")
                addMessage(IMMyMessageHelper.fillMessage(welcomeData.welcomeTip))
                welcomeMessageCount++
            }
            //如果传了商品或订单，只需展示卡片
            if (productData != null) {
                ImLogger.log("商品信息不为空，添加一条商品消息")
                val msg = IMMyMessageHelper.fillProductReadySendMessage(productData)
                addMessage(msg)
            } else if (orderData != null) {
                ImLogger.log("订单信息不为空，添加一条订单消息")
                addMessage(buildOrderMessage(orderData))
            } else {
                /**
                 * 没传商品/订单，展示快捷菜单和自助服务列表
                 */
                if (data.showWelcome && welcomeData != null) {
                    //优先展示快捷菜单
                    if (welcomeData.questions.isNullOrEmpty().not()) {
                        // The quick menu and self-service list need data.showWelcome itself. In
                        // the empty-list fallback only the tip and any card appear, and passing a
                        // product or order suppresses both menus.
                        ImLogger.log("添加快捷菜单消息")
                        addMessage(IMMyMessageHelper.fillMessage(welcomeData))
                        welcomeMessageCount++
                    }

                    //其次展示功能列表
                    if (welcomeData.functionConfigs.isNullOrEmpty().not()) {
                        ImLogger.log("添加自助服务列表消息")
                        addMessage(
                            IMMyMessageHelper.fillMessageForSelfServiceList(welcomeData)
                        )
                        welcomeMessageCount++
                    }
                }
            }
        }
    }

    /**
     * 内部咨询聊天时按商品/订单添加欢迎消息
     */
    private fun addWelcomeMessagesByProductOrder(
        welcomeData: IMWelcomeInfoBean?,
        productData: IMProductDataBean?,
        orderData: IMOrderDataBean?,
    ) {
        // Same reset as the scene routine, and the same rule that cards are not counted.
        welcomeMessageCount = 0
        // With no product and no order the tip is always wanted. With either one present, it is
        // wanted only in an empty chat.
        val needShowWelcome = if (productData == null && orderData == null) {
            ImLogger.log("商品和订单为空，需显示欢迎")
            true
        } else {
            if (messageList.isNotEmpty()) {
                ImLogger.log("商品和订单不为空，消息列表不为空，不显示欢迎")
                false
            } else {
                ImLogger.log("商品和订单不为空，但消息列表为空，需显示欢迎")
                true
            }
        }
        if (needShowWelcome && welcomeData != null) {
            if (welcomeData.welcomeTip.isNullOrEmpty().not()) {
                ImLogger.log("欢迎提示不为空，添加一条欢迎消息")
                val msg = IMMyMessageHelper.fillMessage(welcomeData.welcomeTip)
                addMessage(msg)
                welcomeMessageCount++
            }
        }

        // Unlike the scene routine, both a product card and an order card can be added, product
        // first. They are added even when welcomeData is null.
        if (productData != null) {
            ImLogger.log("商品信息不为空，添加一条商品消息")
            val msg = IMMyMessageHelper.fillProductReadySendMessage(productData)
            addMessage(msg)
        }
        if (orderData != null) {
            ImLogger.log("订单信息不为空，添加一条订单消息")
            addMessage(buildOrderMessage(orderData))
        }
        // These menus ignore needShowWelcome and appear whenever welcome data exists. Example:
        // product present, history non-empty, welcome with questions gives a product card then the
        // quick menu, so the count is 1.
        welcomeData?.let {
            // Only the first subGuessLike entry is used, and only if it has question items.
            it.subGuessLike?.firstOrNull()?.let { item ->
                if (item.questionItems.isNullOrEmpty().not()) {
                    ImLogger.log("添加 subGuessLike 的首个 item")
                    addMessage(buildQuestionMessage(item))
                    welcomeMessageCount++
                }
            }
            if (it.questions.isNullOrEmpty().not()) {
                ImLogger.log("添加快捷菜单消息")
                addMessage(IMMyMessageHelper.fillMessage(it))
                welcomeMessageCount++
            }

            if (it.functionConfigs.isNullOrEmpty().not()) {
                ImLogger.log("添加自助服务列表消息")
                addMessage(IMMyMessageHelper.fillMessageForSelfServiceList(it))
                welcomeMessageCount++
            }
        }
    }

    /**
     * 校验参数中是否有订单信息，如果有要请求网络
     */
    private fun checkIntentOrderInfo(data: ChatIntentData): Deferred<Result<IMOrderDataBean?>>? {
        // Returns null when the intent has no order, so the caller skips waiting. The request
        // starts at once and resolves to the first list entry, or null when the list is null or
        // empty.
        val orderData = data.orderData ?: return null
        ImLogger.log("开始加载订单信息, orderId=${orderData.orderId}, orderType=${orderData.orderType}")
        return lifecycleScope.async {
            repository.getOrderInfo(orderData.orderId, orderData.orderType)
                .map { it.list?.firstOrNull() }
        }
    }

    /**
     * 校验参数中是否有商品信息，如果有要请求网络
     */
    private fun checkIntentProductInfo(data: ChatIntentData): Deferred<Result<IMProductDataBean?>>? {
        val productData = data.productData ?: return null
        // The product is reported before the request, so it is reported whether or not the fetch
        // succeeds.
        reportHelper.reportProduct(productData)
        ImLogger.log("开始请求商品信息 productId=${productData.productId}, productType=${productData.productType}")
        return lifecycleScope.async {
            repository.getProductInfo(productData.productId, productData.productType)
                .map { it.firstOrNull() }
        }
    }

    /**
     * The price is formatted and prefixed with ¥. The timestamp is Date().time in milliseconds,
     * while buildQuestionMessage uses IMTimeFormat.now().
     */
    private fun buildOrderMessage(orderData: IMOrderDataBean): IMessage {
        val iMessage = IMessage()
        val msgBody = Text.MsgBodyBean()
        val bean = EBOrderReadySend(
            orderData.id.toString(),
            orderData.imagePath,
            orderData.name,
            orderData.oderName?.type,
            orderData.oderName?.name,
            "¥" + CommonUtils.formatPrice(orderData.price.toString()),
            orderData.link
        )
        // Marks the card to have its click action removed.
        bean.setRemoveOnClickAction(true)
        msgBody.extras = bean
        iMessage.content = Text(msgBody)
        iMessage.timestamp = Date().time

        return iMessage
    }


    /**
     * 请求加载欢迎语
     */
    private fun requestWelcomeInfo(data: ChatIntentData): Deferred<Result<IMWelcomeInfoBean>> {
        // Unlike the product and order requests, this one is always started.
        ImLogger.log("开始请求欢迎信息")
        return lifecycleScope.async {
            repository.getWelcomeInfo(data)
        }
    }

    fun initWelcomeInfo() {
        // Opening from a message search only refreshes history; no requests are made and no
        // welcome messages are added.
        if (isFromSearchMessage()) {
            ImLogger.log("来自搜索消息，直接初始化")
            refreshMessages()
        } else {
            lifecycleScope.launch {
                val intent = activity.intent
                val bundle = intent?.extras

                ImLogger.log("开始解析参数")
                // Logs every extra except the raw router URL.
                bundle?.let { b ->
                    b.keySet().forEach {
                        // The key held in Routers.KEY_RAW_URL is left out of the parameter log.
                        if (it != Routers.KEY_RAW_URL) {
                            ImLogger.log("\t$it=${b[it]}")
                        }
                    }
                }

                val data = IntentParser.parse(bundle)
                ImLogger.log("解析参数结果为 $data")

                // Filled before reporting and before the requests, so both see a non-empty
                // lastPagePath.
                if (data.lastPagePath.isNullOrEmpty()) {
                    data.lastPagePath = PathUtils.currentPath()
                    ImLogger.log("intent 中的 lastPagePath 为空，将其赋值为 ${data.lastPagePath}")
                }

                /**
                 * 客服进店 入口上报
                 */
                reportHelper.reportChatEntrance(data)

                //解析拿到参数之后，再加载商品和订单信息
                val productDataJob = checkIntentProductInfo(data)
                // All three async jobs are created before any await, so the network calls overlap
                // instead of running one after another.
                val orderDataJob = checkIntentOrderInfo(data)
                //最后去网络请求 welcome 信息
                val welcomeInfoResultJob = requestWelcomeInfo(data)

                // A failed product or order fetch is only logged. getOrNull later turns it into a
                // missing card, and the welcome flow continues.
                val productDataResult = productDataJob?.let {
                    ImLogger.log("商品 job 不为 null，等待")
                    it.await().also { result ->
                        result.exceptionOrNull()?.let { error ->
                            ImLogger.log("获取商品信息失败 $error")
                        }
                    }
                }
                val orderResult = orderDataJob?.let {
                    ImLogger.log("订单 job 不为 null，等待")
                    it.await().also { result ->
                        result.exceptionOrNull()?.let { error ->
                            ImLogger.log("获取订单信息失败 $error")
                        }
                    }
                }
                // The welcome result is awaited last. Its failure is not thrown either; it is read
                // through getOrNull and exceptionOrNull.
                val welcomeResult = welcomeInfoResultJob.await()
                //是否在咨询客服中
                var isConsultingKefu = false
                // The consulting flag can come from a successful response's isJoinedKefu or from a
                // failure whose message equals the text checked below.
                welcomeResult.getOrNull()?.let {
                    isConsultingKefu = it.isJoinedKefu
                    ImLogger.log("获取欢迎信息成功，赋值在线客服正在对话中 = $isConsultingKefu")
                }
                welcomeResult.exceptionOrNull()?.let {
                    ImLogger.log("获取欢迎信息失败 $it")
                    // An exact string match on the error's localized message; any other failure
                    // leaves the flag false.
                    if (it.localizedMessage == "正在咨询客服") {
                        ImLogger.log("错误信息返回正在咨询客服")
                        isConsultingKefu = true
                    }
                }
                /**
                 * 优先刷新老数据
                 */
                refreshMessages()
                //正在咨询在线客服，不做特殊处理，只显示关闭在线客服按钮
                val fixedWelcomeResult = if (isConsultingKefu) {
                    // Dropping the welcome data means the scene routine adds at most one card. The
                    // product/order routine still adds cards but no tip or menus.
                    ImLogger.log("在线客服正在对话中，不显示欢迎信息，显示关闭客服")
                    inputPanel?.showCloseCustomerService()
                    null
                } else {
                    welcomeResult.getOrNull()
                }
                // Message insertion and showWelcomeInfo run on the main thread after the stored
                // history has been refreshed, so welcome messages follow the existing ones.
                withContext(Dispatchers.Main) {
                    // Decides which layout routine applies: internal consulting chats use the
                    // product/order rules, all others the scene rules.
                    val isChat = IntentParser.isInternalConsultingChatting()
                    if (isChat) {
                        addWelcomeMessagesByProductOrder(
                            fixedWelcomeResult,
                            productDataResult?.getOrNull(),
                            orderResult?.getOrNull()
                        )
                    } else {
                        addWelcomeMessagesByScene(
                            data,
                            fixedWelcomeResult,
                            productDataResult?.getOrNull(),
                            orderResult?.getOrNull()
                        )
                    }
                    // Skipped when consulting or when the welcome request failed.
                    fixedWelcomeResult?.let {
                        showWelcomeInfo(it)
                    }
                }
            }
        }
    }

    /**
     * 打开主菜单
     */
    fun handleMainMenuClick(
        menuBean: IMWelcomeInfoBean.MainMenusBean,
        onSend: () -> Unit
    ) {
        // Only a logged-in user tapping a menu whose text contains the human-service phrase goes
        // through the urgency check. Every other click calls onSend directly.
        if (CommonUtils.isLogin() && menuBean.text.contains("人工客服")) {
            loading.showSafely()
            lifecycleScope.launch {
                // Starting async and awaiting it immediately is equivalent to a sequential call
                // inside this coroutine.
                val customerUrgency = lifecycleScope.async {
                    repository.getCustomerUrgency()
                }.await()
                // On success the loading dialog is closed. Non-empty urgency data shows a dialog
                // whose confirm button dials bean.phone, and onSend is not called. Empty data
                // calls onSend.
                if (customerUrgency.isSuccess) {
                    val bean = customerUrgency.getOrThrow()
                    loading.dismissSafely()
                    if (bean.isNotEmpty()) {
                        ToastHelper.showDialog(
                            activity,
                            "温馨提示",
                            bean.tip,
                            "客服热线",
                            "取消",
                            false,
                            { _, _ ->
                                StringUtil.callPhone(activity, bean.phone)
                            }, null
                        )
                    } else {
                        onSend()
                    }
                }

                // On failure the loading dialog is closed and the error message is toasted; onSend
                // is not called.
                customerUrgency.exceptionOrNull()?.let {
                    loading.dismissSafely()
                    ToastHelper.showToast(activity, it.message)
                }
            }
        } else {
            onSend()
        }

    }

}
