package app.pair.adapters.new_design.main.chats

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per fragment of the list, in its order; createFragment returns the held instance.
 */
class ChatsPagerAdapter(fragment: Fragment, private val pages: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = pages.size
    override fun createFragment(position: Int): Fragment = pages[position]
}
