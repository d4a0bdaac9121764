/*
 * Top-level helpers that each take a ProDetailFloorHelper.FloorCallback. Most have empty bodies,
 * and requestParams returns a new empty HashMap. requestDetail and showPromotionDialogByChosen
 * pass their arguments unchanged to the callback's methods of the same name.
 */
package com.ch999.product.helper

// Default implementations for ProDetailFloorHelper.FloorCallback.

fun requestParams(callback: ProDetailFloorHelper.FloorCallback): HashMap<Any, Any> = HashMap()

fun loadPage(callback: ProDetailFloorHelper.FloorCallback) {}

fun hidePage(callback: ProDetailFloorHelper.FloorCallback) {}

fun updatePage(
    callback: ProDetailFloorHelper.FloorCallback,
    foldAd: Boolean,
    isUser: Boolean,
    isShowDialog: Boolean
) {}

fun clearPage(callback: ProDetailFloorHelper.FloorCallback) {}

fun showAgreementCallback(
    callback: ProDetailFloorHelper.FloorCallback,
    onAgreeCall: () -> Unit
) {}

fun showPromotionGoods(
    callback: ProDetailFloorHelper.FloorCallback,
    goodsPpids: List<*>,
    selectGroupId: String,
    showByEntry: Int
) {}

fun onStart(callback: ProDetailFloorHelper.FloorCallback) {}

fun onStop(callback: ProDetailFloorHelper.FloorCallback) {}

fun onDestroy(callback: ProDetailFloorHelper.FloorCallback) {}

fun setRule(callback: ProDetailFloorHelper.FloorCallback, rule: String) {}

fun setCode(callback: ProDetailFloorHelper.FloorCallback, code: Int) {}

fun onRefresh(callback: ProDetailFloorHelper.FloorCallback) {}

fun setTypeAndLabel(callback: ProDetailFloorHelper.FloorCallback, type: Int, label: String?) {}

fun onLoadMore(callback: ProDetailFloorHelper.FloorCallback) {}

fun setTitle(callback: ProDetailFloorHelper.FloorCallback, title: String?) {}

fun onBackPressed(callback: ProDetailFloorHelper.FloorCallback) {}

fun onReload(callback: ProDetailFloorHelper.FloorCallback) {}

fun setMenus(callback: ProDetailFloorHelper.FloorCallback, menus: List<*>) {}

fun requestDetail(
    callback: ProDetailFloorHelper.FloorCallback,
    checkLogin: Boolean = true,
    needAnim: Boolean = false,
    isSwipe: Boolean = false
) {
    // With no arguments this forwards checkLogin=true, needAnim=false, isSwipe=false, so callers
    // must opt out of the login check explicitly.
    callback.requestDetail(checkLogin, needAnim, isSwipe)
}

fun showPromotionDialogByChosen(
    callback: ProDetailFloorHelper.FloorCallback,
    showByEntry: Int = 2333,
    chosenId: String?
) {
    // A caller that omits showByEntry forwards 2333. chosenId may be null and goes on to the
    // callback as is.
    callback.showPromotionDialogByChosen(showByEntry, chosenId)
}
