/*
 * Shows one checkbox labelled with an auto-reply picked at random from the app config, and keeps
 * that reply's id in the view's tag. On continue, a checked box writes the id into the profile and
 * fires an update mutation whose result is not awaited. Analytics records the choice, and the flow
 * moves on whether or not the box was checked. Back navigation is disabled on this screen.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pair.constants.Data
import app.pair.databinding.FragmentQuickReplyBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.utils.AnalyticsUtils
import java.util.Random

class QuickReplyFragment : FrBase() {

    private var _binding: FragmentQuickReplyBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentQuickReplyBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initPointIndicator()
        initChecker()
        initContinueBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        return false
    }

    private fun initPointIndicator() {
        binding.pointIndicator.setPoint(5)
    }

    private fun initChecker() {
        binding.checker.apply {
            Data.APP_CONFIG.autoReplies.let {
                // The pick is uniform over the list, and nextInt throws when autoReplies is empty.
                val autoReply = it[Random().nextInt(it.size)]
                text = autoReply.message
                tag = autoReply.id
            }
        }
    }

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            if (binding.checker.isChecked) {
                // The tag holds the reply id stored in initChecker.
                Data.PROFILE.autoreply = binding.checker.tag.toString()
                mutationUpdateProfile()
            }
            AnalyticsUtils.sendQuickReply(binding.checker.isChecked)
            // Navigation happens immediately, not after the mutation finishes.
            openNextStep()
        }
    }

    private fun mutationUpdateProfile() {
        GraphqlSingleton.mutation(ObserverStub(helper, UpdateProfileMutation(
            autoreply = Data.PROFILE.autoreply
        )))
    }
}
