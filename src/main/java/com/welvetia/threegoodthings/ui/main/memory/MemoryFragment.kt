/*
 * Shows saved entries in a RecyclerView and rebuilds the underlying query whenever the favorite
 * chip, the latest/oldest tab or the search text changes, and again 500 ms after an
 * EntryModifiedEvent arrives on RxBus. Every rebuild goes through initLiveData, which reads the
 * three controls, asks MemoryViewModel for a new LiveData, detaches the previous one and feeds
 * each emitted list to the adapter. Item clicks are republished on RxBus as
 * MemoryItemClickedEvent. The adapter has to exist before the first initLiveData call, and the
 * RxBus subscription lives only from onViewCreated until onDestroyView.
 */
package com.welvetia.threegoodthings.ui.main.memory

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.enums.MemorySortType
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.databinding.FragmentMemoryBinding
import com.welvetia.threegoodthings.event.EntryModifiedEvent
import com.welvetia.threegoodthings.event.MemoryItemClickedEvent
import com.welvetia.threegoodthings.util.RxBus
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MemoryFragment : Fragment() {

    private var _binding: FragmentMemoryBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private val memoryViewModel by viewModels<MemoryViewModel>()

    private lateinit var memoryAdapter: MemoryAdapter

    private val compositeDisposable = CompositeDisposable()

    /**
     * Keeps the currently observed query so initLiveData can detach it before switching; without
     * this, earlier queries would keep pushing stale lists into the adapter alongside the new one.
     */
    private var entryLiveData: LiveData<List<Entry>>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMemoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initLiveData, because the observer registered there calls memoryAdapter,
        // a lateinit that would otherwise be uninitialised.
        setUpRecyclerViewAndAdapter()
        initLiveData()

        setUpObservers()

        binding.favoriteChip.setOnCheckedChangeListener { _, _ ->
            initLiveData()
        }

        binding.tabLatestOldestLayout.oldestLatestTabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.searchEditText.addTextChangedListener(textWatcher)
    }

    private fun setUpObservers() {
        // The delayed reload checks _binding because the view may be destroyed during the 500 ms
        // wait, and initLiveData needs both binding and viewLifecycleOwner.
        val disposable = RxBus.listen(EntryModifiedEvent::class.java)
            .subscribe {
                // Reload the list shortly after an entry has been modified
                Handler(Looper.getMainLooper()).postDelayed({ if (_binding != null) initLiveData() }, 500)

            }

        // Cleared in onDestroyView, so each recreated view subscribes again without piling up
        // duplicate listeners.
        compositeDisposable.addAll(disposable)
    }

    private fun initLiveData() {
        val sortType = determineMemorySortType()
        val isFavorite = binding.favoriteChip.isChecked
        val searchText = binding.searchEditText.text.toString().trim()
        val entryLiveData = memoryViewModel.getEntryLiveData(sortType, isFavorite, searchText)

        // Old observers are removed before the reference is replaced, which leaves at most one
        // query feeding the adapter.
        this.entryLiveData?.removeObservers(viewLifecycleOwner)
        this.entryLiveData = entryLiveData
        entryLiveData?.observe(viewLifecycleOwner) { data -> memoryAdapter.notifyOnItemsChanged(data) }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // Runs on every keystroke, so each character typed builds and observes a fresh query.
            initLiveData()
        }
    }

    private fun setUpRecyclerViewAndAdapter() {
        val adapterListener = makeAdapterListener()
        memoryAdapter = MemoryAdapter(arrayListOf(), adapterListener)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = memoryAdapter
        // The adapter receives whole replacement lists through notifyOnItemsChanged, starting from
        // an empty list until the first query result arrives.
        recyclerView.setHasFixedSize(true)
    }

    private fun makeAdapterListener(): MemoryAdapter.Listener {
        return object : MemoryAdapter.Listener {
            override fun onClickEntryItem(entry: Entry) {
                RxBus.publish(MemoryItemClickedEvent(entry))
            }
        }
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                initLiveData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        }

    private fun determineMemorySortType(): MemorySortType {
        val tab = binding.tabLatestOldestLayout.oldestLatestTabLayout.getTabAt(
            binding.tabLatestOldestLayout.oldestLatestTabLayout.selectedTabPosition
        )

        // Chooses the sort by comparing the selected tab's label with R.string.latest; any other
        // label, or no selected tab (getTabAt returns null for position -1), yields OLDEST.
        return if (tab?.text == getString(R.string.latest)) MemorySortType.LATEST else MemorySortType.OLDEST

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the subscriptions but keeps the container reusable for the next view,
        // while dispose() in onDestroy makes it permanently unusable.
        compositeDisposable.clear()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
    }


}
