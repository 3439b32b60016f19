package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.pair.R
import app.pair.adapters.new_design.main.chats.ChatsPagerAdapter
import app.pair.constants.Data
import app.pair.databinding.FragmentChatsBinding
import app.pair.extensions.init
import app.pair.extensions.itemCount
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.main.pages.chats.ChatPageBaseFragment
import app.pair.fragments.new_design.main.pages.chats.MessagesPageFragment
import app.pair.fragments.new_design.main.pages.chats.MyFavesPageFragment
import app.pair.models.PeopleAroundProfile
import com.google.android.material.tabs.TabLayoutMediator

class ChatsFragment : FrBase() {


    // --- Variables ---
    private var _binding: FragmentChatsBinding? = null
    private val binding: FragmentChatsBinding get() = _binding!!

    /**
     * Created once per ChatsFragment and kept across view recreation. The order is load-bearing:
     * index 0 is cast to MessagesPageFragment and matches tab 0 with the badge.
     */
    private val fragments: List<ChatPageBaseFragment> = listOf(
        MessagesPageFragment(),
        MyFavesPageFragment()
    )


    // --- Lifecycle ---
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {

        // Binding
        _binding = FragmentChatsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Init
        initViewPager()
        initTabLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    // --- Notify ---
    fun notifyUsersChanged(peopleAroundProfile: PeopleAroundProfile) {

        // Update counter
        updateBadge()

        // Notify messages
        (fragments[0] as MessagesPageFragment).notifyUsersChanged(peopleAroundProfile)
    }

    fun updateBadge() {
        // The tab 0 badge exists only after initTabLayout attaches the mediator, so this must not
        // run before the view is set up.
        val badge = binding.tabLayout.getTabAt(0)!!.badge!!
        // Shown only for a positive count. Zero hides it.
        badge.isVisible = 0 < Data.PROFILE.counters.newMessagesCount
    }


    // --- Init Views ---
    private fun initViewPager() {
        with(binding.viewPager) {
            adapter = ChatsPagerAdapter(this@ChatsFragment, fragments)
            // Keeps every other page alive, so two pages give a limit of 1.
            offscreenPageLimit = itemCount() - 1
        }
    }

    private fun initTabLayout() {
        // Positions follow the order of fragments.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {

                0 -> {
                    tab.text = getString(R.string.client_text_messages)

                    val badge = tab.orCreateBadge.init()
                    badge.isVisible = 0 < Data.PROFILE.counters.newMessagesCount
                }

                1 -> {
                    tab.text = getString(R.string.client_text_my_faves)
                }
            }
        }.attach()
    }
}
