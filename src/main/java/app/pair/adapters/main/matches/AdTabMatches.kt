/*
 * Serves a fixed list of fragments as ViewPager2 pages, one page per list entry and in list order.
 */
package app.pair.adapters.main.matches

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AdTabMatches(lifecycleFragment: Fragment, private val pages: List<Fragment>) : FragmentStateAdapter(lifecycleFragment) {
  override fun getItemCount() = pages.size
  override fun createFragment(position: Int): Fragment = pages[position]
}
