/*
 * Serves the given notification tab fragments as ViewPager2 pages, so the page count and order
 * follow the public pages list.
 */
package app.pair.adapters.main.notifications

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.pair.fragments.main.notifications.tabs.FrNotificationsTabBase

class AdNotifications(fragment: Fragment, val pages: List<FrNotificationsTabBase>) : FragmentStateAdapter(fragment) {
  override fun getItemCount() = pages.size
  override fun createFragment(position: Int): Fragment = pages[position]
}
