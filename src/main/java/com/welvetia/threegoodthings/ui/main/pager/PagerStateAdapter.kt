/*
 * Serves a fixed array of prebuilt EntryFragment instances to ViewPager2, one page per element,
 * and returns the existing object for a position instead of creating one.
 */
package com.welvetia.threegoodthings.ui.main.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welvetia.threegoodthings.ui.main.entry.EntryFragment

class PagerStateAdapter(fragment: Fragment, private var fragments: Array<EntryFragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
