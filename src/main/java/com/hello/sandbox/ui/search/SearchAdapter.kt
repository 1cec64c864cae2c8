/*
 * Backs a letter-indexed search list whose rows mix installed-app entries with a feed ad kept at
 * the head of appList. setAdItems and setItems edit appList, getItemViewType marks ad rows as type
 * 1, and inflate and adapt then pick either the ad layout and binding or the app-row layout and
 * binding by that type. App rows are grouped by first letter: the SectionIndexer methods map
 * between list positions and indices of StringUtils.ALL_LETTERS, and isFirstInSection combines
 * both to decide whether a row shows its letter header.
 */
package com.hello.sandbox.ui.search

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.common.util.Vu
import com.hello.sandbox.suggest.SuggestAppChecker
import com.hello.sandbox.suggest.SuggestAppUtil
import com.hello.sandbox.util.StringUtils
import com.hello.sandbox.util.UIUtils
import top.niunaijun.blackboxa.bean.InstalledAppBean
import adapter.RAdapter

class SearchAdapter(
    private val act: SearchListActivity,
    private var appChecker: SuggestAppChecker,
    private var onSearchItemClickListener: OnSearchItemClickListener
) :
    RAdapter<Any?>(), SectionIndexer {
    /**
     * setAdItems and setItems keep an ad only at index 0 and put InstalledAppBean entries
     * everywhere else, which the casts in adapt depend on.
     */
    var appList: MutableList<Any> = ArrayList()
    fun setAdItems(feedAd: TTFeedAd) {
        // An empty list takes the ad directly; otherwise it goes to the head only when index 0 is
        // not already an ad, so a repeated call does not add a second one.
        if (appList.isEmpty()) {
            appList.add(feedAd)
        } else {
            if (appList[0] !is TTFeedAd) {
                appList.add(0, feedAd)
            }
        }
    }
    fun setItems( newList : List<InstalledAppBean>){
        // Only app entries are replaced, so a head ad survives and the new apps land after it in
        // the order given.
        appList.removeAll { it is InstalledAppBean }
        appList.addAll(newList)
    }
    override fun adapt(view: View?, item: Any?, viewType: Int, position: Int) {
        // Type 0 is the app row and any other type is treated as the ad, so these casts hold only
        // while getItemViewType and appList agree.
        if(viewType == 0){
            adapt(view,item as InstalledAppBean,viewType,position)
        }else{
            adapt(view,item as TTFeedAd,viewType,position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (appList[position] is TTFeedAd) {
            return 1
        }
        // Non-ad rows must come back as 0 here, because adapt and inflate route only type 0 to the
        // app-row path.
        return super.getItemViewType(position)
    }

    private fun adapt(view: View?, ad: TTFeedAd, viewType: Int, position: Int){
        val llExpressContainer = view as FrameLayout
        // The ad view is detached from any earlier container first, since an Android view can have
        // only one parent and addView would throw otherwise.
        UIUtils.removeFromParent(ad.adView)
        llExpressContainer.removeAllViews()
        llExpressContainer.addView(ad.adView)
    }
    private fun adapt(view: View?, bean: InstalledAppBean?, viewType: Int, position: Int) {
        val itemView: LinearLayout = view as? LinearLayout ?: return
        val llItem = itemView.findViewById<View>(R.id.ll_item)
        val tvSortLetter = itemView.findViewById<TextView>(R.id.tv_sort_letter)
        val icon: ImageView? = itemView.findViewById(com.hello.sandbox.R.id.icon)
        val name: TextView? = itemView.findViewById(R.id.name)
        val handle = itemView.findViewById<TextView>(R.id.handle)
        val tag1 = itemView.findViewById<TextView>(R.id.tag_1)
        val tag2 = itemView.findViewById<TextView>(R.id.tag_2)
        if (bean == null) {
            return
        }
        // The icon is loaded once and cached on the bean, so later binds of the same entry skip
        // the package-manager lookup.
        if (bean.icon == null) {
            val drawable = SandBoxCore.getPackageManager()
                .getPackageInfo(bean.packageName, 0).applicationInfo.loadIcon(
                    SandBoxCore.getPackageManager()
                )
            bean.icon = drawable
        }
        icon?.setImageDrawable(bean.icon)
        // Apps flagged as 32-bit only get a coloured HTML suffix after the name, but only when the
        // core runs 64-bit.
        if (SandBoxCore.is64Bit() && bean.isSupport32Only) {
            name?.text = Html.fromHtml(bean.name + "·<font color='#3EC0AA'>32位软件</font>")
        } else {
            name?.text = bean.name
        }
        tvSortLetter.text = bean.firstLetter
        Vu.gone(tvSortLetter, isFirstInSection(position))

        if (bean.isSuggest) {
            handle.visibility = View.VISIBLE
            tag1.visibility = View.VISIBLE
            tag2.visibility = View.VISIBLE
            // Two fixed package names get set tag texts; other suggested apps make the tags
            // visible with whatever text the views already hold.
            if (bean.packageName == "com.talvetra.momo") {
                tag1.text = "96%的人选择"
                tag2.text = "交友必备"
            } else if (bean.packageName == "com.p1.mobile.putong") {
                tag1.text = "聊天交友"
                tag2.text = "附近的人"
            }
            // The action text has three states: launch when miheInstall is true, install when the
            // app is not installed on the system, and add otherwise, where sourceDir is refreshed
            // through SuggestAppUtil but kept when that lookup returns null.
            if (appChecker.miheInstall(bean.packageName)) {
                handle.text = itemView.resources.getString(R.string.item_launch)
            } else if (!appChecker.systemInstall(bean.packageName)) {
                handle.text = itemView.resources.getString(R.string.item_install)
            } else {
                handle.text = itemView.resources.getString(R.string.item_add)
                val sourceDir: String? =
                    SuggestAppUtil.getSourceDir(itemView.context, bean.packageName)
                bean.sourceDir = if (sourceDir == null) bean.sourceDir else sourceDir
            }
        } else {
            tag1.visibility = View.GONE
            tag2.visibility = View.GONE
            handle.visibility = View.GONE
        }
        ViewUtil.singleClickListener(llItem) {
            onSearchItemClickListener.onSearchItemClick(handle, bean)
        }
    }

    /**
     * Example: for [ad, X, Y] where X and Y both match section 3, position 2 maps to section 3,
     * whose first position is 1, so false results; position 1 gives true.
     */
    private fun isFirstInSection(position: Int): Boolean {
        return position == getPositionForSection(
            getSectionForPosition(
                (position)
            )
        )
    }

    override fun getCount(): Int {
        return appList.size
    }

    override fun getItem(position: Int): Any {
        return appList[position]
    }

    override fun getSections(): Array<String> {
        return StringUtils.ALL_LETTERS
    }

    /**
     * Linear scan for the first app row whose letter equals that section's entry; 0 when none
     * matches, which is also the ad slot. An index outside ALL_LETTERS throws.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        for (i in appList.indices) {
            val item = appList[i]
            if (item is InstalledAppBean){
                if(item.firstLetter == StringUtils.ALL_LETTERS[sectionIndex]){
                    return i
                }
            }
        }
        return 0
    }

    /**
     * The position is clamped to the last index; an ad there yields section 0, while an empty list
     * or a letter missing from ALL_LETTERS falls through to the last section index.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in StringUtils.ALL_LETTERS.indices) {
            if (appList.isEmpty()) {
                continue
            }
            var index = position
            if (index >= appList.size) {
                index = appList.size - 1
            }

            val item = appList[index]
            if (item !is InstalledAppBean) {
                return 0
            }
            if (item.firstLetter == StringUtils.ALL_LETTERS[i]) {
                return i
            }
        }
        return StringUtils.ALL_LETTERS.size - 1
    }

    override fun inflate(parent: ViewGroup?, viewType: Int): View? {
        var view: View? = null
        if(viewType == 0){
            view = LayoutInflater.from(act)
                ?.inflate(R.layout.item_search_package, parent, false)
        }else{
            view= LayoutInflater.from(act)
                ?.inflate(R.layout.item_search_package_ad, parent, false)
        }
        return view
    }
}
