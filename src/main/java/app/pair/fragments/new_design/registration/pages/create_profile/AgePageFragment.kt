/*
 * Runs the age step of profile creation as a child of CreateProfileFragment, which calls
 * isStepValid and then saveStepData through StepValidation. The age field gets focus and the
 * keyboard on each resume. Validation errors stay on screen until the next edit. The Done key
 * hands control back to the parent's enterAge.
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

import app.pair.databinding.FragmentAgePageBinding
import app.pair.fragments.new_design.registration.CreateProfileFragment
import app.pair.ui.views.text_input_edit_text.AgeInputFilter
import app.pair.utils.KeyboardUtils
import app.pair.utils.ValidationUtils

class AgePageFragment : Fragment(), CreateProfileFragment.StepValidation {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The root is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        _binding = FragmentAgePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInputAge()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this page puts the cursor in the age field
        // again.
        binding.textInputEditTextAge.requestFocus()
        KeyboardUtils.showKeyboard(activity, binding.textInputEditTextAge)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets the old view be freed, and any later use of binding throws.
        _binding = null
    }

    override fun isStepValid(): Boolean {
        val age = binding.textInputEditTextAge.text!!.toString()
        // A non-null error string marks the age invalid: it is shown on the layout and false is
        // returned, while a null error falls through the elvis to true.
        return ValidationUtils.getAgeError(age)?.let { error ->
            binding.textInputLayoutAge.error = error
            false
        } ?: true
    }

    override fun saveStepData(stepData: CreateProfileFragment.StepData) {
        stepData.age = binding.textInputEditTextAge.text!!.toString()
    }

    private var _binding: FragmentAgePageBinding? = null
    /**
     * This accessor is valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private fun initInputAge() {
        binding.textInputEditTextAge.apply {
            // The assigned array replaces any filters from the layout with AgeInputFilter alone.
            filters = arrayOf(AgeInputFilter)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears the error that isStepValid set.
                    binding.textInputLayoutAge.error = null
                }
            })

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (parentFragment as CreateProfileFragment).enterAge()
                }
                // Returning true reports every editor action as handled, not only Done.
                true
            }
        }
    }
}
