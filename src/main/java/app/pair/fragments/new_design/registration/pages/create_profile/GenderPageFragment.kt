/*
 * Runs the gender step of profile creation, with four single-choice chips that each encode both
 * the user's sex and the sex they are looking for. Every change of selection reports the user's
 * own sex to the parent CreateProfileFragment. When asked, the chosen chip is translated into
 * StepData. The step counts as valid whenever any chip is checked.
 */
package app.pair.fragments.new_design.registration.pages.create_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import app.pair.R
import app.pair.databinding.FragmentGenderPageBinding
import app.pair.fragments.new_design.registration.CreateProfileFragment

class GenderPageFragment : Fragment(), CreateProfileFragment.StepValidation {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = FragmentGenderPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initChips()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isStepValid(): Boolean {
        // Because initChips checks chip1, this holds from the start unless the user clears the
        // selection.
        return binding.chipGroup.checkedChipId != View.NO_ID
    }

    override fun saveStepData(stepData: CreateProfileFragment.StepData) {
        with(stepData) {
            // Each chip sets both fields, so chip3 gives male looking for male, and an unmatched
            // id leaves StepData unchanged.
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
                else -> {}
            }
        }
    }

    private var _binding: FragmentGenderPageBinding? = null
    private val binding get() = _binding!!

    private fun initChips() {
        binding.chipGroup.apply {
            // Only the first checked id is used: chips 1 and 3 map to male, and chips 2 and 4 map
            // to female. An empty list, meaning nothing is checked, sends nothing to the parent.
            setOnCheckedStateChangeListener { _, checkedIds ->
                if (checkedIds.isNotEmpty()) {
                    val gender = when (checkedIds[0]) {
                        R.id.chip1, R.id.chip3 -> "male"
                        R.id.chip2, R.id.chip4 -> "female"
                        else -> throw IllegalArgumentException("Unknown id ${checkedIds[0]}")
                    }
                    (parentFragment as CreateProfileFragment).selectSex(gender)
                }
            }
            // The default is checked after the listener is attached, so the parent receives
            // selectSex("male") at once, and the cast requires the parent to be a
            // CreateProfileFragment.
            check(R.id.chip1)
        }
    }
}
