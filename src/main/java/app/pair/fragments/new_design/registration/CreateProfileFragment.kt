/*
 * Runs a three-page profile wizard (gender, age, name) in a pager that cannot be swiped, so pages
 * change only through the continue button. Each press casts the current page to StepValidation,
 * and when the page is valid it writes its answers into one shared StepData and advances the point
 * indicator. When the indicator's current step reaches its total, the collected data is sent as a
 * registration mutation, whose callbacks drive the button's progress state and the next
 * navigation. selectSex changes that total, so it decides after which page registration fires.
 */
package app.pair.fragments.new_design.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.pair.R
import app.pair.adapters.new_design.registration.CreateProfilePagerAdapter
import app.pair.alarms.cancelSignUpNotificationsAlarm
import app.pair.alarms.setCompleteRegistrationNotificationsAlarm
import app.pair.constants.Data
import app.pair.databinding.FragmentCreateProfileBinding
import app.pair.extensions.itemCount
import app.pair.fragments.FrBase
import app.pair.fragments.new_design.registration.pages.create_profile.AgePageFragment
import app.pair.fragments.new_design.registration.pages.create_profile.GenderPageFragment
import app.pair.fragments.new_design.registration.pages.create_profile.NamePageFragment
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.RegistrationMutation
import app.pair.ui.dialog.showErrorMessageDialog
import app.pair.utils.AnalyticsUtils
import app.pair.utils.BuildTypeUtil
import app.pair.utils.DateFormatter
import java.util.Calendar

class CreateProfileFragment : FrBase() {

    companion object {
        fun newInstance(email: String) = CreateProfileFragment().apply {
            arguments = bundleOf("email" to email)
        }
    }

    /**
     * Every entry in fragments must implement this, because the continue handler casts the current
     * page to it and the cast throws for any page that does not.
     */
    interface StepValidation {
        fun isStepValid(): Boolean
        fun saveStepData(stepData: StepData)
    }

    /**
     * Fields stay null until their page saves them, and mutationRegistration force-unwraps sex,
     * lookingFor and age, so those pages must have saved before registration runs.
     */
    data class StepData(
        var name: String? = null,
        var age: String? = null,
        var sex: String? = null,
        var lookingFor: String? = null
    )

    private var _binding: FragmentCreateProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    internal val binding get() = _binding!!

    /**
     * The list order fixes which page sits at each pager index, and that index also selects the
     * analytics event in initContinueBtn.
     */
    private val fragments: List<Fragment> = listOf(
        GenderPageFragment(),
        AgePageFragment(),
        NamePageFragment()
    )
    private val stepData = StepData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentCreateProfileBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initPointIndicator()
        initViewPager()
        initContinueBtn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isBackAvailable(): Boolean {
        // Back is blocked while the registration request shows progress, and it is allowed only on
        // dev builds.
        return !binding.continueBtn.isProgressing() && BuildTypeUtil.isDev()
    }

    /**
     * For "male" the total becomes the page count minus one (2 with three pages), so registration
     * triggers one page earlier than for "female", which keeps the full count. Any other value
     * throws.
     */
    fun selectSex(sex: String) {
        // Male profiles skip the last page
        val steps = when (sex) {
            "male" -> binding.viewPager.itemCount() - 1
            "female" -> binding.viewPager.itemCount()
            else -> throw IllegalArgumentException("Unknown sex $sex")
        }
        binding.pointIndicator.totalSteps = steps
    }

    /**
     * Simulates a continue press, so the age page goes through the same validation and advancement
     * as a manual tap.
     */
    fun enterAge() {
        binding.continueBtn.callOnClick()
    }

    fun enterName() {
        binding.continueBtn.callOnClick()
    }

    private fun initPointIndicator() {
        binding.pointIndicator.setPoint(1)
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            adapter = CreateProfilePagerAdapter(this@CreateProfileFragment, fragments)
            isUserInputEnabled = false
            // With three pages this keeps the two pages that are not shown alive as well, so
            // earlier pages keep their views while the user moves forward.
            offscreenPageLimit = itemCount() - 1
        }
    }

    private fun initContinueBtn() {
        binding.continueBtn.setOnClickListener {
            val pager = binding.viewPager
            val pointIndicator = binding.pointIndicator
            // The pager index also indexes fragments, which holds because the adapter was built
            // from this same list.
            val currentFragment = fragments[pager.currentItem] as StepValidation
            if (currentFragment.isStepValid()) {
                currentFragment.saveStepData(stepData)
                // The step is counted before the comparison below, so the check asks whether the
                // page just completed was the last one counted.
                pointIndicator.incrementCurrentStep()
                when (pager.currentItem) {
                    0 -> AnalyticsUtils.sendStepPrefer()
                    1 -> AnalyticsUtils.sendStepAge()
                    2 -> AnalyticsUtils.sendStepName()
                }
                if (pointIndicator.currentStep < pointIndicator.totalSteps) {
                    pager.currentItem += 1
                } else {
                    mutationRegistration()
                }
            }
        }
    }

    /**
     * Fails fast with an exception if the email argument is missing or the saved age is not
     * numeric.
     */
    private fun mutationRegistration() {
        val mutation = RegistrationMutation(
            firstName = stepData.name.orEmpty(),
            email = requireArguments().getString("email")!!,
            cityId = Data.CITY?.id ?: "Y2l0eTo5Mjg0Ng==",
            sex = stepData.sex!!,
            lookingFor = stepData.lookingFor!!,
            birthdate = DateFormatter.formatDate(Calendar.getInstance().apply {
                // The birthdate is today minus the age in whole years. For example, an age of "25"
                // gives today's day and month, 25 years back.
                add(Calendar.YEAR, -stepData.age!!.toInt())
            }.time, R.string.pattern_date_user_birthday_for_server)
        )
        GraphqlSingleton.mutation(object : ObserverBase(helper, mutation) {

            override fun onStart() {
                binding.continueBtn.showProgress()
            }

            override fun onResult(isQuerySuccess: Boolean) {
                // Runs for both outcomes, so the progress indicator is always cleared.
                binding.continueBtn.hideProgress()
            }

            override fun onSuccess(data: GraphqlData) {
                cancelSignUpNotificationsAlarm()
                helper.saveProfile(data.addInstallationInfo.viewer)
                if (data.userRegistration.profileCreated) {
                    // The flag is cleared before the alarm is scheduled, so the reminder is
                    // planned only once.
                    if (helper.defPrefs.isPlanCompleteRegistrationNotifications) {
                        helper.defPrefs.setPlanCompleteRegistrationNotifications(false)
                        setCompleteRegistrationNotificationsAlarm()
                    }
                    AnalyticsUtils.sendCreateProfile(data.userRegistration.reactivationReg)
                    openNextStep()
                } else {
                    // When no profile was created, the user goes to the logged-in flow chosen by
                    // the helper instead of the next wizard step.
                    baseActivity.successLogIn(helper.openRegistrationSteps())
                }
            }

            override fun onError(e: Exception) {
                // Undoes the increment made before the request, so a retry through continue
                // repeats the same step comparison.
                binding.pointIndicator.decrementCurrentStep()
                showErrorMessageDialog(this@CreateProfileFragment, e.message ?: e.toString())
            }
        })
    }
}
