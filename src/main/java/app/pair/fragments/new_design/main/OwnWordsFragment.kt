/*
 * Lets the user edit a free-text profile field, capped at 300 characters with a live counter, and
 * save it. When the view is created, the input gets a length filter and a text watcher, is filled
 * from the shared Data.PROFILE, and is then focused with the keyboard shown. Pressing save writes
 * the trimmed text back into Data.PROFILE, sends it in an UpdateProfileMutation, and closes the
 * screen.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.doAfterTextChanged

import app.pair.constants.Data
import app.pair.databinding.FragmentOwnWordsBinding
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation

class OwnWordsFragment : FrBase() {

    private var _binding: FragmentOwnWordsBinding? = null
    /**
     * Non-null access is valid only between onCreateView and onDestroyView, which clears _binding.
     */
    private val binding get() = _binding!!

    companion object {
        private const val MAX_TEXT_LENGTH = 300
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentOwnWordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInputOwnWords()
        initSaveBtn()
        showKeyboard(binding.textInputEditTextOwnWords)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initInputOwnWords() = binding.textInputEditTextOwnWords.apply {
        filters = arrayOf(InputFilter.LengthFilter(MAX_TEXT_LENGTH))
        // The watcher is added before setText, so the prefilled text updates the counter too, for
        // example 120 characters shows "120/300".
        doAfterTextChanged {
            binding.textLimit.text = "${it!!.length}/$MAX_TEXT_LENGTH"
        }

        setText(Data.PROFILE.ownWords)
        requestFocus()
    }

    private fun initSaveBtn() = binding.saveBtn.setOnClickListener {
        // Data.PROFILE must be updated first, because the mutation reads its value from there.
        Data.PROFILE.ownWords = binding.textInputEditTextOwnWords.text!!.toString().trim()
        mutationUpdateProfileOwnWords()
        close()
    }

    private fun mutationUpdateProfileOwnWords() {
        GraphqlSingleton.mutation(
            ObserverStub(
                helper,
                UpdateProfileMutation(ownWords = Data.PROFILE.ownWords)
            )
        )
    }

}
