/*
 * Runs the name step of profile creation as a child of CreateProfileFragment, which calls
 * isStepValid and then saveStepData through StepValidation. Both calls pass the field's text
 * through removeWhitespaces. The name field gets focus and the keyboard on each resume. Validation
 * errors stay until the next edit, and the Done key calls the parent's enterName.
 */
package app.pair.fragments.new_design.registration.pages.create_profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.pair.databinding.FragmentNamePageBinding
import app.pair.extensions.removeWhitespaces
import app.pair.fragments.new_design.registration.CreateProfileFragment
import app.pair.utils.KeyboardUtils
import app.pair.utils.ValidationUtils

class NamePageFragment : Fragment(), CreateProfileFragment.StepValidation {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The root is not attached here, because the fragment manager adds the returned view
        // itself.
        _binding = FragmentNamePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInputName()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this page restores focus to the name field.
        binding.textInputEditTextName.requestFocus()
        KeyboardUtils.showKeyboard(activity, binding.textInputEditTextName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding frees the old view, and later use of binding throws.
        _binding = null
    }

    override fun isStepValid(): Boolean {
        val name = binding.textInputEditTextName.text!!.toString()
        // The nickname check runs on the text after removeWhitespaces, the same form saveStepData
        // stores, and a non-null error is shown on the layout and yields false.
        return ValidationUtils.getNicknameError(name.removeWhitespaces())?.let { error ->
            binding.textInputLayoutName.error = error
            false
        } ?: true
    }

    override fun saveStepData(stepData: CreateProfileFragment.StepData) {
        // A non-null text is assumed here, and the stored value matches what isStepValid checked.
        stepData.name = binding.textInputEditTextName.text!!.toString().removeWhitespaces()
    }

    private var _binding: FragmentNamePageBinding? = null
    /**
     * This accessor is valid only while the view exists.
     */
    private val binding get() = _binding!!

    private fun initInputName() {
        binding.textInputEditTextName.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears the error that isStepValid set.
                    binding.textInputLayoutName.error = null
                }
            })

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (parentFragment as CreateProfileFragment).enterName()
                }
                // Returning true consumes every editor action, not only Done.
                true
            }
        }
    }
}
