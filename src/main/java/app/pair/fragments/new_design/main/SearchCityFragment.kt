/*
 * Looks up cities as the user types and returns the chosen one to the parent through the
 * "search_city" fragment result, then closes. Every text change runs searchCity, which bumps
 * currentRequestCount, clears the list and queries for non-empty input. Each query's callbacks
 * update the views only while the count it captured is still the latest. Subscriptions are
 * collected in compositeDisposable and disposed with the view.
 */
package app.pair.fragments.new_design.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import app.pair.R
import app.pair.adapters.new_design.main.CitiesAdapter
import app.pair.databinding.FragmentSearchCityBinding
import app.pair.extensions.clearItems
import app.pair.extensions.swapItems
import app.pair.fragments.FrBase
import app.pair.graphql.GraphqlData
import app.pair.graphql.GraphqlSingleton
import app.pair.graphql.ObserverBase
import app.pair.graphql.request.GraphqlQuery
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.URLEncoder

class SearchCityFragment : FrBase() {

    private var _binding: FragmentSearchCityBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onViewCreated and disposed in onDestroyView; it must exist before any query's
     * onSubscribe adds to it.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Bumped on every text change, including a change to empty text, so any response still pending
     * becomes stale.
     */
    private var currentRequestCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        _binding = FragmentSearchCityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initInputCity()
        initRecycler()
        compositeDisposable = CompositeDisposable()
        showKeyboard(binding.textInputEditTextCity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.dispose()
        _binding = null
    }

    private fun initInputCity() {
        fun searchCity(query: String) {
            currentRequestCount++
            binding.recycler.clearItems()
            if (query.isNotEmpty()) {
                binding.progressBar.visibility = View.VISIBLE
                // The query variable is the encoded text, not the raw text: "New York" is sent as
                // "New+York".
                val encodingQuery = URLEncoder.encode(query, "UTF-8")
                // Results of outdated requests are ignored
                val currentRequestCount = currentRequestCount
                // Example: typing "Pa" then "Par" starts requests 1 and 2. If the "Pa" response
                // arrives last, its captured 1 differs from the field's 2 and it is dropped, so it
                // cannot overwrite the "Par" results.
                GraphqlSingleton.query(object : ObserverBase(
                    helper,
                    GraphqlQuery(
                        R.string.get_city,
                        GraphqlQuery.Variables(encodingQuery)
                    )
                ) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Adding the subscription lets onDestroyView dispose it, so a response
                        // that arrives after the view is gone does not touch the cleared binding.
                        this@SearchCityFragment.compositeDisposable.add(d)
                    }

                    override fun onSuccess(data: GraphqlData) {
                        if (currentRequestCount == this@SearchCityFragment.currentRequestCount) {
                            binding.recycler.swapItems(data.viewer.cities)
                            binding.progressBar.visibility = View.GONE
                            binding.emptyText.visibility =
                                if (data.viewer.cities.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    override fun onError(e: Exception) {
                        if (currentRequestCount == this@SearchCityFragment.currentRequestCount) {
                            binding.recycler.clearItems()
                            binding.progressBar.visibility = View.GONE
                            binding.emptyText.visibility = View.VISIBLE
                        }
                    }
                })
            } else binding.progressBar.visibility = View.GONE
            // Hides any empty text left from the previous search; only a response for the latest
            // request shows it again.
            binding.emptyText.visibility = View.GONE
        }
        binding.textInputEditTextCity.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    searchCity(s.toString())
                    binding.clear.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                }
            })
            requestFocus()
        }
        // Clearing the text fires afterTextChanged with empty input, which makes pending requests
        // stale, hides the progress bar and hides this button.
        binding.clear.setOnClickListener { binding.textInputEditTextCity.text = null }
    }

    private fun initRecycler() {
        binding.recycler.apply {
            adapter = CitiesAdapter { city ->
                parentFragmentManager.setFragmentResult("search_city", bundleOf("city" to city))
                close()
            }
            setHasFixedSize(true)
        }
    }
}
