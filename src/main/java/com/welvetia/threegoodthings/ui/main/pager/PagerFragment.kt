/*
 * Shows three date entries in a ViewPager2 that is always put back on its middle page, so swiping
 * to an edge page moves every entry by a day and then recentres. setUpViewPager builds the pages
 * and a page-change callback. setUpObservers turns next and previous bus events into a short fake
 * drag, and when that drag ends the pager settles and runs the same callback. The animator and
 * animFactor are shared by every animation, so only one runs at a time.
 */
package com.welvetia.threegoodthings.ui.main.pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.welvetia.threegoodthings.databinding.FragmentPagerBinding
import com.welvetia.threegoodthings.event.NextEntryDateEvent
import com.welvetia.threegoodthings.event.PreviousEntryDateEvent
import com.welvetia.threegoodthings.ui.main.entry.EntryFragment
import com.welvetia.threegoodthings.util.RxBus
import io.reactivex.rxjava3.disposables.CompositeDisposable

const val TAG = "PagerFragment"

class PagerFragment : Fragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: FragmentPagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so bus callbacks must arrive
     * while the view exists.
     */
    private val binding get() = _binding!!

    lateinit var pageStateAdapter: PagerStateAdapter
    /**
     * Index of the centre page of three; the pager rests here between moves.
     */
    private val pageMiddle = 1
    private var selectedPageIndex = pageMiddle
    /**
     * Sign for each animated value: 1 during the first pass, -1 during the repeat.
     */
    private var animFactor: Int = 0
    private val animator = ValueAnimator()
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewPager()
        setUpObservers()
    }

    private fun setUpObservers() {
        val nextDisposable = RxBus.listen(NextEntryDateEvent::class.java)
            .subscribe({
                // Runs on the UI thread because the drag touches the view; requireActivity throws
                // if the fragment is detached.
                requireActivity().runOnUiThread {
                    // Next uses a negative offset and previous a positive one; the sign sets which
                    // way the fake drag moves first.
                    binding.viewPager.animateViewPagerAndFakeDrag(-10)
                }
            })
        val previousDisposable = RxBus.listen(PreviousEntryDateEvent::class.java)
            .subscribe({
                requireActivity().runOnUiThread {
                    binding.viewPager.animateViewPagerAndFakeDrag(10)
                }
            })

        compositeDisposable.addAll(nextDisposable, previousDisposable)
    }

    private fun setUpViewPager() {
        val fragmentsArray = arrayOf(
            EntryFragment(),
            EntryFragment(),
            EntryFragment()
        // After a recreation the adapter shows the pages it restored, so they are the ones to move
        ).mapIndexed { i, page -> childFragmentManager.findFragmentByTag("f$i") as? EntryFragment ?: page }.toTypedArray()
        // Instantiate a ViewPager2 and a PagerAdapter.
        pageStateAdapter = PagerStateAdapter(this, fragments = fragmentsArray)

        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // Only recorded here; it is acted on once scrolling goes idle and the page has
                // fully settled.
                selectedPageIndex = position

            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Example: settling on page 0 (below 1) steps all three pages back a day,
                        // page 2 steps them forward, and page 1 changes nothing.
                        if (selectedPageIndex < pageMiddle) {
                            fragmentsArray[0].onPreviousDay(0)
                            fragmentsArray[1].onPreviousDay(1)
                            fragmentsArray[2].onPreviousDay(2)
                        } else if (selectedPageIndex > pageMiddle){
                            fragmentsArray[0].onNextDay(0)
                            fragmentsArray[1].onNextDay(1)
                            fragmentsArray[2].onNextDay(2)
                        }

                        // Without animation, so the reset is not played as a swipe and one page of
                        // room is kept on each side.
                        binding.viewPager.setCurrentItem(pageMiddle, false)
                    }
                }
            }
        })

        binding.viewPager.adapter = pageStateAdapter

        // Well above three, so all pages stay created while offscreen.
        binding.viewPager.offscreenPageLimit = 20

        // Starts in the middle so either direction has a page to move to.
        binding.viewPager.setCurrentItem(pageMiddle, false)
    }

    private fun ViewPager2.animateViewPagerAndFakeDrag(offset: Int) {
        // An event during a running animation is dropped rather than restarting the shared
        // animator.
        if (animator.isRunning) return

        // The animator is reused, so listeners from the last call are removed first or they would
        // fire twice.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        // For offset -10 the values run 0 to 10 over 100 ms, played twice because repeatCount is
        // 1.
        animator.setIntValues(0, -offset)
        animator.setDuration(100)
        animator.repeatCount = 1
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener {
            // fakeDragBy is relative, so each frame adds animFactor times the current value; the
            // pass at 1 and the pass at -1 roughly cancel.
            val dragAmount = animFactor * (it.animatedValue as Int)
            if (!isFakeDragging) {
                beginFakeDrag()
            }
            fakeDragBy(dragAmount.toFloat())
        }
        animator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationRepeat(animation: Animator) {
                animFactor = -1
            }

            override fun onAnimationStart(animation: Animator) {
                animFactor = 1
            }

            override fun onAnimationEnd(animation: Animator) {
                // Releasing the drag lets the pager settle, which reaches SCROLL_STATE_IDLE and
                // runs the day shift above.
                endFakeDrag()
            }
        })
        animator.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared, not disposed, so a later onViewCreated can add new subscriptions to the same
        // container.
        compositeDisposable.clear()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
