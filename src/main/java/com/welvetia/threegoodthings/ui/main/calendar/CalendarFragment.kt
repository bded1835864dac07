package com.welvetia.threegoodthings.ui.main.calendar

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.event.EntryModifiedEvent
import com.welvetia.threegoodthings.util.RxBus
import com.welvetia.threegoodthings.util.displayText
import com.welvetia.threegoodthings.util.makeInVisible
import com.welvetia.threegoodthings.util.setTextColorRes
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.WeekDayBinder
import com.welvetia.threegoodthings.databinding.CalendarDayLayoutBinding
import com.welvetia.threegoodthings.databinding.FragmentCalendarBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

class CalendarFragment : Fragment() {

    private var _binding: FragmentCalendarBinding? = null
    internal val binding get() = _binding!!

    private val calendarViewModel by viewModels<CalendarViewModel>()

    private lateinit var calendarAdapter: CalendarAdapter

    private val selectedDates = mutableSetOf<LocalDate>()
    private val today = LocalDate.now()
    private val entryDates = mutableSetOf<LocalDate>()
    private val favoriteDates = mutableSetOf<LocalDate>()

    private val compositeDisposable = CompositeDisposable()

    private var entryLiveData: LiveData<List<Entry>>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViewAndAdapter()
        setUpObservers()
        val daysOfWeek = daysOfWeek()
        binding.titlesContainer.root.children.map { it as TextView }
            .forEachIndexed { index, textView ->
                textView.text =
                    daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusMonths(100)
        val endMonth = currentMonth.plusMonths(100)
        setupMonthCalendar(startMonth, endMonth, currentMonth, daysOfWeek)
        setupWeekCalendar(startMonth, endMonth, currentMonth, daysOfWeek)

        binding.monthCalendarView.isInvisible = binding.weekModeCheckBox.isChecked
        binding.weekCalendarView.isInvisible = !binding.weekModeCheckBox.isChecked

        binding.weekModeCheckBox.setOnCheckedChangeListener(weekModeToggled)
        updateLiveData()
        updateTitle()
    }

    private fun setUpObservers() {

        compositeDisposable.addAll(

            RxBus.listen(EntryModifiedEvent::class.java).subscribe {
                updateLiveData()
                updateTitle()
            }

        )
    }

    private fun setupRecyclerViewAndAdapter() {

        calendarAdapter = CalendarAdapter(arrayListOf())

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = calendarAdapter
            setHasFixedSize(true)
        }
    }

    internal fun updateLiveData() {
        if (!binding.weekModeCheckBox.isChecked) {
            val month =
                binding.monthCalendarView.findFirstVisibleMonth()?.yearMonth ?: YearMonth.now()
            calendarViewModel.getEntryLiveData(month)?.let { liveData ->
                entryLiveData?.removeObservers(viewLifecycleOwner)
                entryLiveData = liveData
                liveData.observe(viewLifecycleOwner) { entries ->
                    updateAdapter(entries)
                }
            }
        } else {
            val week = binding.weekCalendarView.findFirstVisibleWeek() ?: return
            val start = week.days.first().date
            val end = week.days.last().date
            calendarViewModel.getEntryLiveData(start, end)?.let { liveData ->
                entryLiveData?.removeObservers(viewLifecycleOwner)
                entryLiveData = liveData
                liveData.observe(viewLifecycleOwner) { entries ->
                    updateAdapter(entries)
                }
            }

        }
    }


    private fun updateAdapter(entries: List<Entry>) {
        calendarAdapter.notifyOnItemsChanged(
            entries = entries,
            selectedDates = selectedDates
        )

        entryDates.clear()
        entryDates.addAll(
            entries.map {
                it.dateModified.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            }
        )

        favoriteDates.clear()
        favoriteDates.addAll(
            entries.filter { it.isFavorite }.map {
                it.dateModified.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            }
        )
        binding.monthCalendarView.notifyCalendarChanged()
        binding.weekCalendarView.notifyCalendarChanged()
    }


    private val weekModeToggled =
        CompoundButton.OnCheckedChangeListener { _, monthToWeek: Boolean ->
            if (monthToWeek) {
                val firstDate =
                    binding.monthCalendarView.findFirstVisibleDay()?.date ?: return@OnCheckedChangeListener
                binding.weekCalendarView.scrollToWeek(firstDate)
            } else {
                val lastDate =
                    binding.weekCalendarView.findLastVisibleDay()?.date ?: return@OnCheckedChangeListener
                binding.monthCalendarView.scrollToMonth(lastDate.yearMonth ?: return@OnCheckedChangeListener)
            }
            val oneWeekHeight = binding.weekCalendarView.height
            val oneMonthHeight =
                oneWeekHeight * (binding.monthCalendarView.findFirstVisibleMonth()?.weekDays
                    ?: emptyList()).size
            val start =
                if (monthToWeek) oneMonthHeight else oneWeekHeight
            val end = if (monthToWeek) oneWeekHeight else oneMonthHeight
            val animator = ValueAnimator.ofInt(start, end)
            animator.addUpdateListener { animation ->
                binding.monthCalendarView.updateLayoutParams {
                    height = animation.animatedValue as Int
                }
                binding.monthCalendarView.children.forEach { it.requestLayout() }
            }

            // Swap which calendar is shown around the height animation
            animator.doOnStart {
                if (!monthToWeek) {
                    binding.weekCalendarView.isInvisible = true
                    binding.monthCalendarView.isVisible = true
                }
            }
            animator.doOnEnd {
                if (monthToWeek) {
                    binding.weekCalendarView.isVisible = true
                    binding.monthCalendarView.isInvisible = true
                }
                updateLiveData()
                updateTitle()
            }
            animator.duration = 250
            animator.start()
        }

    private fun setupMonthCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        currentMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>
    ) {
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay
            val binding = CalendarDayLayoutBinding.bind(view)

            init {
                view.setOnClickListener {
                    if (day.position == DayPosition.MonthDate) {
                        dateClicked(day.date)
                    }
                }
            }
        }

        // Day binder for binding data to each day view
        binding.monthCalendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.day = data
                bindDate(
                    data.date,
                    container.binding,
                    isSelectable = data.position == DayPosition.MonthDate
                )
            }
        }

        binding.monthCalendarView.monthScrollListener = {
            updateLiveData()
            updateTitle()
        }

        binding.monthCalendarView.setup(
            startMonth,
            endMonth,
            daysOfWeek.first()
        )
        binding.monthCalendarView.scrollToMonth(currentMonth)
    }

    private fun setupWeekCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        currentMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>
    ) {
        class WeekDayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: WeekDay
            val binding = CalendarDayLayoutBinding.bind(view)

            init {
                view.setOnClickListener {
                    if (day.position == WeekDayPosition.RangeDate) {
                        dateClicked(day.date)
                    }
                }
            }
        }

        binding.weekCalendarView.dayBinder = object : WeekDayBinder<WeekDayViewContainer> {
            override fun create(view: View) = WeekDayViewContainer(view)

            override fun bind(container: WeekDayViewContainer, data: WeekDay) {
                container.day = data
                bindDate(
                    data.date,
                    container.binding,
                    isSelectable = data.position == WeekDayPosition.RangeDate
                )
            }
        }

        binding.weekCalendarView.weekScrollListener = {
            updateLiveData()
            updateTitle()
        }

        binding.weekCalendarView.setup(
            startMonth.atStartOfMonth(),
            endMonth.atEndOfMonth(),
            daysOfWeek.first()
        )
        binding.weekCalendarView.scrollToWeek(currentMonth.atStartOfMonth())
    }

    private fun bindDate(
        date: LocalDate,
        binding: CalendarDayLayoutBinding,
        isSelectable: Boolean
    ) {
        binding.calendarDayText.text = date.dayOfMonth.toString()
        if (isSelectable) {
            when {
                selectedDates.contains(date) -> {
                    binding.calendarDayText.setTextColorRes(R.color.white)
                    binding.calendarDayText.setBackgroundResource(R.drawable.calendar_selected_bg)

                }
                today == date -> {
                    binding.calendarDayText.setTextColorRes(R.color.white)
                    binding.calendarDayText.setBackgroundResource(R.drawable.calendar_today_bg)
                }
                else -> {
                    binding.calendarDayText.setTextColorRes(R.color.white)
                    binding.calendarDayText.background = null
                }
            }

            binding.dotEntryView.isVisible = entryDates.contains(date)
            binding.favoriteImageView.isVisible = favoriteDates.contains(date)

        } else {
            binding.calendarDayText.setTextColorRes(R.color.white_light)
            binding.calendarDayText.background = null
            binding.dotEntryView.makeInVisible()
            binding.favoriteImageView.makeInVisible()
        }
    }

    internal fun dateClicked(date: LocalDate) {
        if (selectedDates.contains(date)) {
            selectedDates.remove(date)
        } else {
            selectedDates.add(date)
        }
        binding.monthCalendarView.notifyDateChanged(date)
        binding.weekCalendarView.notifyDateChanged(date)
        updateLiveData()
    }

    internal fun updateTitle() {
        if (!binding.weekModeCheckBox.isChecked) {
            val month =
                binding.monthCalendarView.findFirstVisibleMonth()?.yearMonth ?: YearMonth.now()
            binding.calendarYearTextView.text = month.year.toString()
            binding.calendarMonthTextView.text = month.month.displayText(short = false)
        } else {
            val week = binding.weekCalendarView.findFirstVisibleWeek() ?: return
            val start = week.days.first().date
            val end = week.days.last().date
            if (start.yearMonth == end.yearMonth) {
                binding.calendarYearTextView.text = start.year.toString()
                binding.calendarMonthTextView.text = start.month.displayText(short = false)
            } else {
                binding.calendarMonthTextView.text =
                    start.month.displayText(short = false) + " - " + end.month.displayText(
                        short = false
                    )
                if (start.year == end.year) {
                    binding.calendarYearTextView.text = start.year.toString()
                } else {
                    binding.calendarYearTextView.text = "${start.year} - ${end.year}"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        // Avoid leaking the binding object
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

}
