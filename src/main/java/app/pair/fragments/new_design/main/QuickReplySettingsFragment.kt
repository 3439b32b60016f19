/*
 * Lets the user pick at most one of up to three quick replies, or none, and saves that choice to
 * the profile and the server. The reply list lives in the companion object and is built once per
 * process, so the three fixed rows map by position to its entries. Row setup and saving both
 * depend on that position mapping, which means the list's order must not change between them.
 * Saving stores the choice in Data.PROFILE.autoreply and then sends either the update mutation or
 * the disable mutation, depending on whether a row is checked, before closing the screen.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.pair.R
import app.pair.constants.Data
import app.pair.databinding.FragmentQuickReplySettingsBinding
import app.pair.databinding.LayoutQuickReplySettingsItemBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.GraphqlMutation
import app.pair.graphql.request.Input
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.models.AutoReply

import java.util.Random

class QuickReplySettingsFragment : FrBase() {

    companion object {

        @Deprecated("select from api")
        private val sessionAutoReplies by lazy {
            // Built once per process on first access, so every visit to this screen shows the same
            // replies, up to three, in the same order.
            val sessionAutoReplies = mutableListOf<AutoReply>()
            // The saved reply is included only when its id is still present in the config, so a
            // stale id simply contributes nothing.
            if (Data.PROFILE.autoreply != null) {
                Data.APP_CONFIG.autoReplies.firstOrNull { it.id == Data.PROFILE.autoreply }?.let {
                    sessionAutoReplies.add(it)
                }
            }
            // Filled up to three from the config with distinct random picks; the current reply is
            // skipped so it appears at most once.
            val candidates = Data.APP_CONFIG.autoReplies
                .filter { candidate -> candidate.id != Data.PROFILE.autoreply }
                .distinctBy { candidate -> candidate.id }
                .shuffled(Random())
            // The size is at most one at this point, so the count taken is never negative: with
            // the saved reply found, 3 - 1 = 2 random picks are added, and if the config holds
            // only one other reply the list ends at two entries.
            sessionAutoReplies.addAll(candidates.take(3 - sessionAutoReplies.size))
            // Shuffling again moves the saved reply to a random slot instead of always placing it
            // in the first row.
            sessionAutoReplies.shuffle()
            sessionAutoReplies
        }
    }

    private var _binding: FragmentQuickReplySettingsBinding? = null
    /**
     * This throws if it is used outside the time between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentQuickReplySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initAccountSettingsItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.save -> {
                    saveSettings()
                    true
                }
                else -> false
            }
        }
    }

    private fun initAccountSettingsItems() {
        with(binding) {
            initAccountSettingsItem(
                quickReply1,
                sessionAutoReplies[0]
            )

            // Rows without a matching list entry are hidden, so a two-entry list shows only the
            // first two rows.
            if (sessionAutoReplies.size > 1)
                initAccountSettingsItem(
                    quickReply2,
                    sessionAutoReplies[1]
                )
            else
                quickReply2.root.visibility = View.GONE

            if (sessionAutoReplies.size > 2)
                // The third row is passed false so it gets no divider below it.
                initAccountSettingsItem(
                    quickReply3,
                    sessionAutoReplies[2],
                    false
                )
            else
                quickReply3.root.visibility = View.GONE
        }
    }

    private fun initAccountSettingsItem(view: LayoutQuickReplySettingsItemBinding, autoReply: AutoReply, showDivider: Boolean = true) {
        with(view) {
            title.text = autoReply.message
            // A row starts checked only when it holds the reply that is currently saved in the
            // profile.
            checker.isChecked = autoReply.id == Data.PROFILE.autoreply

            // The divider is only ever switched on here and is never hidden by this code.
            if (showDivider)
                divider.visibility = View.VISIBLE

            root.setOnClickListener {
                // Checking a row unchecks any other checked row, so at most one is checked.
                // Tapping the checked row unchecks it, which leaves none checked and makes the
                // next save disable auto reply.
                if (!view.checker.isChecked) {
                    listOf(
                        binding.quickReply1,
                        binding.quickReply2,
                        binding.quickReply3
                    ).firstOrNull { it.checker.isChecked }?.checker?.isChecked = false
                    view.checker.isChecked = true
                } else {
                    view.checker.isChecked = false
                }
            }
        }
    }

    private fun saveSettings() {
        val save = listOf(
            binding.quickReply1,
            binding.quickReply2,
            binding.quickReply3
        ).firstOrNull { it.checker.isChecked }
        // The checked row's index in the same three-row list gives the list position, so a checked
        // second row gives pos 1 and selects sessionAutoReplies[1].
        val selectedAutoReply = save?.let {
            val pos = listOf(
                binding.quickReply1,
                binding.quickReply2,
                binding.quickReply3
            ).indexOf(it)
            return@let sessionAutoReplies[pos]
        }

        if (selectedAutoReply != null) {
            // The profile is updated first because mutationUpdateProfile reads the id from
            // Data.PROFILE.autoreply.
            Data.PROFILE.autoreply = selectedAutoReply.id
            mutationUpdateProfile()
        } else {
            Data.PROFILE.autoreply = null
            mutationDisableAutoReply()
        }

        close()
    }

    private fun mutationUpdateProfile() {
        GraphqlSingleton.mutation(ObserverStub(helper, UpdateProfileMutation(autoreply = Data.PROFILE.autoreply)))
    }

    private fun mutationDisableAutoReply() {
        GraphqlSingleton.mutation(ObserverStub(helper, GraphqlMutation(R.string.disable_auto_reply, Input())))
    }

}
