/*
 * Edits the profile's first name, age and sex/looking-for pairing, all held in Data.PROFILE.
 * onViewCreated first attaches the input listeners and then fills the fields from the profile. The
 * toolbar save action validates both text fields and either shows their errors or goes on to save.
 * Saving writes the values into Data.PROFILE, sends UpdateProfileMutation built from those updated
 * values, and closes the screen without waiting for the server. That order matters, because the
 * mutation reads Data.PROFILE rather than the inputs.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.pair.R
import app.pair.constants.Data
import app.pair.databinding.FragmentBasicInformationBinding
import app.pair.extensions.removeWhitespaces
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverStub
import app.pair.graphql.request.UpdateProfileMutation
import app.pair.ui.views.text_input_edit_text.AgeInputFilter
import app.pair.utils.DateFormatter
import app.pair.utils.ValidationUtils
import java.util.Calendar

class BasicInformationFragment : FrBase() {
    
    private var _binding: FragmentBasicInformationBinding? = null
    private val binding get() = _binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentBasicInformationBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar()
        initInputName()
        initInputAge()
        initChips()
        setName()
        setAge()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    private fun initToolbar() {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.save -> {
                    saveInformation()
                    true
                }
                else -> false
            }
        }
    }
    
    private fun initInputName() {
        binding.textInputEditTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the error that saveInformation may have shown on this field.
                binding.textInputLayoutName.error = null
            }
        })
    }
    
    private fun initInputAge() {
        binding.textInputEditTextAge.apply {
            // Assigning the array replaces any filters set on the field before, leaving
            // AgeInputFilter as the only one.
            filters = arrayOf(AgeInputFilter)
            
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                
                override fun afterTextChanged(s: Editable?) {
                    binding.textInputLayoutAge.error = null
                }
            })
            
            // Returning false on Done lets the default Done handling still run after focus is
            // cleared. Returning true for every other action consumes it.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    false
                } else {
                    true
                }
            }
        }
    }
    
    private fun initChips() {
        // Only three exact pairings map to their own chip. Every other case selects chip4,
        // including female/female, unknown strings and nulls. For example, sex "male" with
        // lookingFor null gives chip4.
        binding.chipGroup.check(when {
            Data.PROFILE.sex == "male" && Data.PROFILE.lookingFor == "female" -> R.id.chip1
            Data.PROFILE.sex == "female" && Data.PROFILE.lookingFor == "male" -> R.id.chip2
            Data.PROFILE.sex == "male" && Data.PROFILE.lookingFor == "male" -> R.id.chip3
            else -> R.id.chip4
        })
    }
    
    private fun setName() {
        // Hint animation is turned off around setText so the hint moves to its floating position
        // at once instead of animating when the field is prefilled.
        binding.textInputLayoutName.isHintAnimationEnabled = false
        binding.textInputEditTextName.setText(Data.PROFILE.firstName)
        binding.textInputLayoutName.isHintAnimationEnabled = true
    }
    
    private fun setAge() {
        binding.textInputLayoutAge.isHintAnimationEnabled = false
        binding.textInputEditTextAge.setText(Data.PROFILE.fullYears.toString())
        binding.textInputLayoutAge.isHintAnimationEnabled = true
    }
    
    private fun saveInformation() {
        val name = binding.textInputEditTextName.text!!.toString()
        val age = binding.textInputEditTextAge.text!!.toString()
        
        // The name is validated in the same whitespace-removed form that localUpdateProfile
        // stores.
        val nameError = ValidationUtils.getNicknameError(name.removeWhitespaces())
        val ageError = ValidationUtils.getAgeError(age)
        
        if (nameError != null || ageError != null) {
            // Both errors are always assigned, so a field that now passes gets null and loses any
            // older error.
            binding.textInputLayoutName.error = nameError
            binding.textInputLayoutAge.error = ageError
        } else {
            localUpdateProfile(name, age)
            mutationUpdateProfile()
            // The screen closes straight after the request is sent, so Data.PROFILE already holds
            // the new values whatever the server answers.
            close()
        }
    }
    
    private fun localUpdateProfile(name: String, age: String) {
        Data.PROFILE.apply {
            firstName = name.removeWhitespaces()
            fullYears = age.toInt()
            
            // Birthdate is approximated as today minus the entered age
            val calendar = Calendar.getInstance().apply {
                // For example, an entered age of 25 gives a birthdate exactly 25 years before
                // today's date, while fullYears is stored as 25.
                add(Calendar.YEAR, -age.toInt())
            }
            birthdate = DateFormatter.formatDate(
                calendar.time,
                R.string.pattern_date_user_birthday_for_server
            )
            
            // This mirrors the mapping in initChips. The when has no else branch, so if no chip is
            // checked, sex and lookingFor keep their old values.
            when (binding.chipGroup.checkedChipId) {
                R.id.chip1 -> {
                    sex = "male"
                    lookingFor = "female"
                }
                R.id.chip2 -> {
                    sex = "female"
                    lookingFor = "male"
                }
                R.id.chip3 -> {
                    sex = "male"
                    lookingFor = "male"
                }
                R.id.chip4 -> {
                    sex = "female"
                    lookingFor = "female"
                }
            }
        }
    }
    
    private fun mutationUpdateProfile() {
        // Every argument is read from Data.PROFILE, so this must run after localUpdateProfile to
        // send the edited values.
        GraphqlSingleton.mutation(
            ObserverStub(
                helper, UpdateProfileMutation(
                    firstName = Data.PROFILE.firstName,
                    birthdate = Data.PROFILE.birthdate,
                    sex = Data.PROFILE.sex,
                    lookingFor = Data.PROFILE.lookingFor
                )
            )
        )
    }
}
