/*
 * Sends several actions on the "Me" screen to BaseSpaceEmptyActivity instead of handling them in
 * place. Each launch goes through Util.startActivity with the same action string and an int extra
 * "key_action_custom" that says which action was picked: 11 for help, 12 for the custom entry, 13
 * for rotate screen and 14 for uninstall-all-and-logout.
 */
package com.hello.sandbox.profile.owner.ui.frag

import android.view.View
import androidx.fragment.app.Fragment

import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.home.MeFrag
import com.hello.sandbox.util.ChannelHelper

class ProfileOwnerMeFrag : MeFrag() {
    companion object {
        @JvmStatic
        fun getInstance(): Fragment {
            return ProfileOwnerMeFrag()
        }

        /** The custom entry's click (calc/frag/MultiTargetClickListener): code 12. */
        @JvmStatic
        fun onCustomEntryClick(frag: ProfileOwnerMeFrag, view: View) {
            Util.startActivity(frag.fragmentOwner.hostActivity(), "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", BaseSpaceEmptyActivity::class.java) {
                it.putExtra("key_action_custom", 12)
            }
        }
    }

    override fun initClickListener() {
        // Called first, so the base class's listeners are set before the ones registered below for
        // the same views.
        super.initClickListener()
        ViewUtil.singleClickListener(binding.llHelp) {
            Util.startActivity(fragmentOwner.hostActivity(), "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", BaseSpaceEmptyActivity::class.java) {
                it.putExtra("key_action_custom", 11)
            }
        }

        binding.customEntry.setOnClickListener {
            Util.startActivity(fragmentOwner.hostActivity(), "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", BaseSpaceEmptyActivity::class.java) {
                it.putExtra("key_action_custom", 12)
            }
        }

        // On the Xiaomi channel the rotate-screen row keeps whatever handling the base class gave
        // it.
        if(!ChannelHelper.isXiaomi()){
            ViewUtil.singleClickListener(binding.rlRotateScreen) {
                Util.startActivity(fragmentOwner.hostActivity(), "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", BaseSpaceEmptyActivity::class.java) {
                    it.putExtra("key_action_custom", 13)
                }
            }
        }
    }

    /**
     * The empty body, with no super call, stops the base implementation from running for this
     * fragment.
     */
    override fun initAppInfos() {

    }

    /**
     * Does not uninstall or log out here; it only opens the activity with code 14.
     */
    override fun unInstallAllAndLogout() {
        Util.startActivity(fragmentOwner.hostActivity(), "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY", BaseSpaceEmptyActivity::class.java) {
            it.putExtra("key_action_custom", 14)
        }
    }


}
