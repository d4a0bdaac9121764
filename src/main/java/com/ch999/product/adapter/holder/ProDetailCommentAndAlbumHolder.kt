/*
 * Binds one product-detail floor that shows the buyer-review summary: a title with the total, a
 * "see more" header and the first review's author, text, pictures and star row. bind reads the
 * floor's data as a comment bean and takes one of two paths: with no reviews it hides the card and
 * clears the header's click action; otherwise it fills the card from the first review only. Every
 * click first passes through the callback's confirmAgreement, and the callback's onDismiss closes
 * the floor after a navigation.
 */
package com.ch999.product.adapter.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.ch999.View.ImageGalleryActivity
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.exposure.trackExposure
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailCommentAndAlbumBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.StringUtil
import com.scorpio.mylib.utils.ImageLoader

/**
 * 商详-商品相册和评论
 **/
class ProDetailCommentAndAlbumHolder(
    parent: ViewGroup,
    private val callback: ProDetailFloorHelper.FloorCallback
) : ProDetailBaseHolder<ItemProductDetailCommentAndAlbumBinding>(
    ItemProductDetailCommentAndAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * Kept so click handlers created in bind can start activities and routes long after
     * construction.
     */
    private val context = parent.context

    /**
     * Registered once per holder rather than per bind, so reused holders are not tracked again on
     * each rebind.
     */
    init {
        // 曝光
        binding.root.trackExposure("商详评价模块曝光")
    }

    override fun bind(item: ProDetailFloorBean) {
        // The cast throws if this floor's data is not a CommentBean.
        val data = item.data as DetailStaticEntity.CommentBean
        if (data.list.isNullOrEmpty()) {
            binding.tvCommentTitle.text = "买家评价"
            // bind resets every view it touches, so a holder that earlier showed reviews does not
            // keep the old header click or arrow.
            binding.llCommentHeader.setOnClickListener(null)
            binding.rlCommentCentent.root.visibility = View.GONE
            binding.tvCommentMore.text = "暂无评论"
            binding.tvCommentMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            val commentTitleStr = "买家评价 (${data.totalText})"
            // The span runs from index 4, just past the four title characters, to the end; for a
            // total text of "120" only " (120)" is drawn gray at size 12.
            binding.tvCommentTitle.text = ColorUtils.getColorSizeSpan(
                commentTitleStr,
                com.ch999.jiujibase.util.ColorUtils.getColor(R.color.gray_999999),
                12,
                4,
                commentTitleStr.length
            )
            binding.rlCommentCentent.root.visibility = View.VISIBLE
            binding.tvCommentMore.text = "查看更多"
            binding.tvCommentMore.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ColorUtils.getSizedDrawable(context, R.mipmap.ic_new_arrow_right, 14), null
            )
            binding.llCommentHeader.setOnClickListener {
                // 商详页买家评价查看更多
                StatisticsAgent.trackEvent("productDetailCommentMore", ppid = item.ppid, moduleName = "商详页买家评价查看更多")
                // The agreement is confirmed before the floor is dismissed.
                callback.confirmAgreement {
                    callback.onDismiss()
                }
            }
            // Only the first review is shown, whatever the list's length.
            val bean = data.list[0]
            binding.rlCommentCentent.root.setOnClickListener {
                callback.confirmAgreement {
                    // 判断是否登录
                    BaseInfo.getInstance(context).checkLogin().subscribe {
                        if (it!!) {
                            val bundle = Bundle()
                            bundle.putString("id", bean.id)
                            bundle.putString("ppid", item.ppid)
                            Router.RouterBuilder()
                                .setUrl("CommentDetail")
                                .setBundle(bundle)
                                .setContext(context)
                                .navigate()

                            // 商详买家评价模块点击
                            StatisticsAgent.trackEvent("productDetailCommentClick", ppid = item.ppid, moduleName = "商详买家评价模块点击")
                            // The floor is closed 500 ms after the route starts, not at once.
                            ThreadUtils.getMainHandler().postDelayed(
                                {
                                    callback.onDismiss()
                                },
                                500
                            )
                        }
                    }
                }
            }
            binding.rlCommentCentent.tvUserName.text = bean.userName
            binding.rlCommentCentent.tvCommentContent.text = bean.content
            binding.rlCommentCentent.tvProductName.text = bean.product
            binding.rlCommentCentent.imgMyEvaluate.visibility = if (bean.isGoodComment) View.VISIBLE else View.GONE
            // A blank avatar falls back to a fixed default image, and the gallery at 107 opens
            // that same value.
            val icon = if (StringUtil.isEmpty(bean.avatar)) "https://img2.cdn.example//images/usericon.png" else bean.avatar
            ImageLoader.loadImage(icon, binding.rlCommentCentent.imgUserAvatar)
            binding.rlCommentCentent.imgUserAvatar.setOnClickListener {
                val list = ArrayList<String?>()
                list.add(icon)
                ImageGalleryActivity.startGallery(context, list, 1, 0, "")
            }
            if (bean.pictures.isNullOrEmpty()) {
                binding.rlCommentCentent.imgCommentPicture.visibility = View.GONE
                binding.rlCommentCentent.tvPictureCount.visibility = View.GONE
            } else {
                binding.rlCommentCentent.imgCommentPicture.visibility = View.VISIBLE
                ImageLoader.loadImageWithDefault(
                    bean.pictures[0],
                    binding.rlCommentCentent.imgCommentPicture,
                    R.mipmap.default_log
                )
                if (bean.pictures.size > 1) {
                    binding.rlCommentCentent.tvPictureCount.visibility = View.VISIBLE
                    // With three pictures the badge reads "+3", the full count, while the card
                    // shows only the first picture.
                    binding.rlCommentCentent.tvPictureCount.text = "+" + bean.pictures.size
                } else {
                    binding.rlCommentCentent.tvPictureCount.visibility = View.GONE
                }
            }
            // The star count becomes a zero-based index of the last red star. Example: 4 stars
            // gives index 3, so children 0–3 are red, and for child 4, 4 − 3 = 1 is not below 1,
            // so it is gray.
            var starCount = bean.stars
            if (starCount >= 1) {
                starCount--
            }
            // Assumes llStars holds at least five ImageView children, since each getChildAt result
            // is cast directly.
            for (j in 0..4) {
                val iv = binding.rlCommentCentent.llStars.getChildAt(j) as ImageView
                // 大于星级的全部为灰色
                if (j <= starCount) {    // 实心红
                    ImageLoader.loadDrawableRes(R.mipmap.ic_new_start_red, iv)
                } else if (j  - starCount < 1) { // 半星
                    ImageLoader.loadDrawableRes(R.mipmap.ic_new_star_half, iv)
                } else {    // 灰色
                    ImageLoader.loadDrawableRes(R.mipmap.ic_new_star_gray, iv)
                }
            }
        }
    }
}
