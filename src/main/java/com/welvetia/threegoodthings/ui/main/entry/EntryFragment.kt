/*
 * Shows and edits the journal entry for one selected date: three numbered good things, each with a
 * description, plus a favorite flag and a satisfaction rating, along with a daily quote, a
 * greeting, the user's name and a banner ad. The date lives in entryLocalDate, and every change of
 * date goes through initOnChangeDateListener, which asks EntryViewModel for that date's entry and
 * quotes. The LiveData observers then fill the form through setUpEntryDisplay and evaluateQuotes.
 * Unsaved edits are parked in PreferencesHelper under their date when onNextDay or onPreviousDay
 * is called with position 1, and are merged back into the fields when that date is shown again.
 * Saving rebuilds the entry's things in ObjectBox and hands the entry to the view model, while
 * RxBus events rename the user, move the date, hide ads after a purchase and trigger the success
 * toast.
 */
package com.welvetia.threegoodthings.ui.main.entry

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.data.model.viewmodel.QuotesContainer
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.databinding.FragmentEntryBinding
import com.welvetia.threegoodthings.event.ChangeUserNameEvent
import com.welvetia.threegoodthings.event.EntryModifiedEvent
import com.welvetia.threegoodthings.event.NextEntryDateEvent
import com.welvetia.threegoodthings.event.OnEntryTransitionEvent
import com.welvetia.threegoodthings.event.PreviousEntryDateEvent
import com.welvetia.threegoodthings.event.PurchaseSuccessfulEvent
import com.welvetia.threegoodthings.navigator.navigateToSettingActivity
import com.welvetia.threegoodthings.util.AdUtil
import com.welvetia.threegoodthings.util.ContextUtil
import com.welvetia.threegoodthings.util.ObjectBox
import com.welvetia.threegoodthings.util.RxBus
import com.welvetia.threegoodthings.util.Util
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import timber.log.Timber

/*
 * Declares the log tag constant shared within the entry package.
 */
const val TAG = "EntryFragment"

/**
 * Hilt injects this fragment through the Hilt_EntryFragment base, which also backs the
 * viewModels() delegate below. The fields hold view-scoped state that onViewCreated rebuilds and
 * onDestroyView releases, apart from entryLocalDate, which survives view recreation.
 */
@AndroidEntryPoint(Fragment::class)
class EntryFragment : Hilt_EntryFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws through !!
     * outside that window, so no listener or Rx callback that touches views may run after the view
     * is gone.
     */
    private var _binding: FragmentEntryBinding? = null
    private val binding get() = _binding!!

    /**
     * A new instance is created in every initBannerAd and destroyed in onDestroyView. Because it
     * is lateinit, evaluateAdContainerVisibility throws if it runs before initBannerAd.
     */
    private lateinit var adView: AdView

    /**
     * Guards the global layout listener, which fires on every layout pass. With the guard, the
     * banner is sized and loaded only once per view, on the first pass, when adsContainer already
     * has its width.
     */
    private var initialLayoutComplete = false
    /**
     * Set only by the save button. The first EntryModifiedEvent handler shows the success toast
     * and drops parked edits only while this is true, so modifications that the save button did
     * not start stay silent.
     */
    private var showSuccessfullySaveToast = false

    private val entryViewModel: EntryViewModel by viewModels()
    /**
     * The date on screen. It starts as today, moves by one day in onNextDay and onPreviousDay, and
     * jumps to the date of an OnEntryTransitionEvent. It is also the key for every temp preference
     * read or written here.
     */
    private var entryLocalDate = LocalDate.now()
    /**
     * Holds the RxBus subscriptions. onDestroyView clears it rather than disposing it, so the next
     * onViewCreated can add to it again; only onDestroy disposes it for good.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order of these calls matters. The ad view is added before the first layout,
     * subscriptions start before any event can arrive, and initGreeting reads the last-usage time
     * before overwriting it. initOnChangeDateListener then starts loading the entry and quotes,
     * which the LiveData observers below deliver, including any value they already hold.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBannerAd()
        setUpObservers()
        initUserName()
        initGreeting()
        initOnChangeDateListener()

        // initialize edit text listeners
        binding.inputGoodThingLayout.firstGoodThingEditText.addTextChangedListener(textWatcher)
        binding.inputGoodThingLayout.firstGoodThingContributionEditText.addTextChangedListener(textWatcher)
        binding.inputGoodThingLayout.secondGoodThingEditText.addTextChangedListener(textWatcher)
        binding.inputGoodThingLayout.secondGoodThingContributionEditText.addTextChangedListener(textWatcher)
        binding.inputGoodThingLayout.thirdGoodThingEditText.addTextChangedListener(textWatcher)
        binding.inputGoodThingLayout.thirdGoodThingContributionEditText.addTextChangedListener(textWatcher)

        // Each new container goes to evaluateQuotes, which either shows a quote or requests a
        // random one that comes back through restQuote.
        entryViewModel.quoteContainer.observe(viewLifecycleOwner) { evaluateQuotes(it) }

        // A fetched quote is stored against the date on screen when it arrives, not the date that
        // was showing when it was requested.
        entryViewModel.restQuote.observe(viewLifecycleOwner) { quote ->
            // let's save getting quotes per day locally
            entryViewModel.saveQuoteLocallyOnDemand(quote, entryLocalDate)
        }

        entryViewModel.entry.observe(viewLifecycleOwner) {
            // When the date has no stored entry, the form is filled from an Entry.initEntry(3)
            // placeholder instead. entryViewModel.entry.value stays null, and that null is what
            // the delete icon, the unsaved-edit note and saveEntry test.
            val entry = it ?: Entry.initEntry(3)
            setUpEntryDisplay(entry)
        }

        // back to previous date
        binding.datePickerLayout.previousDateLayout.setOnClickListener {
            // The date does not change here; the button only publishes an event. entryLocalDate
            // changes only in onPreviousDay, onNextDay and the OnEntryTransitionEvent handler.
            RxBus.publish(PreviousEntryDateEvent())
        }

        // jump to next date
        binding.datePickerLayout.nextDateLayout.setOnClickListener {
            RxBus.publish(NextEntryDateEvent())
        }

        // The label follows the checked state, including programmatic changes made when
        // setUpEntryDisplay loads an entry.
        binding.favoriteChip.setOnCheckedChangeListener { _, isChecked ->
            val buttonText = if (isChecked) {
                getString(R.string.favorite)
            } else {
                getString(R.string.mark_as_favorite)
            }
            binding.favoriteChip.text = buttonText
        }

        binding.saveMaterialButton.setOnClickListener {
            // The keyboard is hidden and the fields lose focus before the date check, so this
            // happens even when the save is refused.
            Util.hideSoftKeyboard(requireActivity())
            clearEditTextsFocus()
            // Today or any earlier date can be saved. A future date, which onNextDay or a
            // transition event can reach, only gets a toast and nothing is written.
            if (entryLocalDate == LocalDate.now() || entryLocalDate.isBefore(LocalDate.now())) {
                saveEntry()
                // Set after saveEntry returns. The toast appears only if an EntryModifiedEvent
                // arrives while this flag is still set.
                showSuccessfullySaveToast = true
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.cannot_save_good_things_with_future_date,
                    LENGTH_LONG
                ).show()
            }
        }

        binding.settingsImageView.setOnClickListener {
            navigateToSettingActivity(requireContext())
        }

        binding.clearRatingTextView.setOnClickListener {
            // Setting the rating to 0 also fires the rating listener, which hides this clear link.
            binding.satisfactionRatingBar.rating = 0F
        }

        // on rating change listener
        binding.satisfactionRatingBar.setOnRatingBarChangeListener { _, rating, _ ->
            binding.clearRatingTextView.visibility = if (rating == 0F) GONE else VISIBLE
        }

        // display info about unsaved data
        binding.newEntryUpdateTextView.setOnClickListener {
            // Explains the note that determineNewEntryUpdateNoteVisibility shows. The dialog only
            // informs and changes no data.
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.it_means_you_have_update_on_entry_and_not_yet_saved)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }

        // delete current entry
        binding.deleteImageView.setOnClickListener {
            // The view model receives entry.value as it is, which is null for a date with no
            // stored entry. The icon is hidden in that case by determineDeleteIconVisibility.
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.are_you_sure_to_delete_this_entry)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    entryViewModel.deleteEntry(entryViewModel.entry.value)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    /**
     * Runs on every onViewCreated, so the flag is reset and a fresh AdView goes into the new
     * container. The layout listener is never removed; only the flag stops later layout passes
     * from reloading the banner.
     */
    private fun initBannerAd() {
        initialLayoutComplete = false
        adView = AdView(ContextUtil.getActivity(requireContext()))
        binding.adsContainer.addView(adView)

        // Since we're loading the banner based on the adContainerView size,
        // we need to wait until this view is laid out before we can get the width.
        binding.adsContainer.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                loadBanner()
                evaluateAdContainerVisibility()
            }
        }
    }

    private fun loadBanner() {
        // Premium users get no ad request at all. Hiding the view itself is left to
        // evaluateAdContainerVisibility.
        val isPremium = PreferencesHelper.isPremium(PreferencesHelper.customPreference(requireContext()))
        if (isPremium) return
        try {
            adView.adUnitId = AdUtil.getBannerUnitId()
            // The ad size is derived from adsContainer, which is why loading waits for the first
            // layout pass. Any failure in the unit id, the size or the request is only logged, and
            // the container stays empty.
            adView.adSize = AdUtil.getAdSize(ContextUtil.getActivity(requireContext()), binding.adsContainer)

            // Create an ad request.
            val adRequest: AdRequest = AdRequest.Builder().build()
            // Start loading the ad in the background.
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Called after the first layout and again on PurchaseSuccessfulEvent. It re-reads the premium
     * flag each time, so a purchase hides the ad and collapses the container to height 0 without
     * recreating the view; non-premium users get a container that wraps the banner.
     */
    private fun evaluateAdContainerVisibility() {
        val isPremium = PreferencesHelper.isPremium(PreferencesHelper.customPreference(requireContext()))
        Timber.d("evaluateAdContainerVisibility: %s", isPremium)
        adView.visibility = if (isPremium) GONE else VISIBLE
        binding.adsContainer.layoutParams.height =
            if (isPremium) 0 else LayoutParams.WRAP_CONTENT
    }

    /**
     * Five subscriptions, all added to compositeDisposable so onDestroyView can end them together.
     * Each handler touches binding, so none may outlive the view.
     */
    private fun setUpObservers() {

        val disposableUserNameListener = RxBus.listen(ChangeUserNameEvent::class.java)
            .subscribe {
                initUserName()
            }

        // This handler acts only for saves started by this fragment's save button. It resets the
        // flag, drops the parked edits for the shown date, then re-evaluates the unsaved-edit note
        // against what is left in preferences.
        val disposableEntryModifiedListener = RxBus.listen(EntryModifiedEvent::class.java)
            .subscribe {
                if (showSuccessfullySaveToast) {
                    showSuccessfullySaveToast = false
                    Toast.makeText(
                        requireContext(),
                        R.string.successfully_save,
                        LENGTH_SHORT
                    ).show()

                    // at this point, let's remove the preference information regarding
                    // new un saved entry info
                    PreferencesHelper.bulkRemoveTempEntry(requireContext(), entryLocalDate)
                    determineNewEntryUpdateNoteVisibility()
                }
            }

        val disposableOnEntryTransitionListener = RxBus.listen(OnEntryTransitionEvent::class.java)
            .subscribe {
                with(it.entry) {
                    // The date is rebuilt from the entry's stored year, month and day fields.
                    // Everything for that date is then reloaded.
                    entryLocalDate = LocalDate.of(year, monthValue, dayOfMonth)
                    initOnChangeDateListener()
                }
            }

        // A second, independent subscription to the same event. Every modification, whichever code
        // starts it, reloads the shown date so that entry, arrows and quotes match stored state.
        // This code sets no order between this handler and the first one.
        val disposableEntryModifiedListener2 = RxBus.listen(EntryModifiedEvent::class.java)
            .subscribe {
                initOnChangeDateListener()
            }

        val disposablePurchaseSuccess = RxBus.listen(PurchaseSuccessfulEvent::class.java)
            .subscribe {
                evaluateAdContainerVisibility()
            }

        compositeDisposable.addAll(
            disposableUserNameListener,
            disposableEntryModifiedListener,
            disposableOnEntryTransitionListener,
            disposableEntryModifiedListener2,
            disposablePurchaseSuccess
        )
    }

    /**
     * One watcher is shared by all six fields. Every change re-reads all of them, so the save
     * button reflects the whole form, not just the field that was edited. It also fires on the
     * setText calls in setFirstGoodThing and its siblings, so loading a date sets the button state
     * too.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Each value is trimmed, so a field holding only spaces counts as empty.
            val firstGoodThing =
                binding.inputGoodThingLayout.firstGoodThingEditText.text.toString().trim()
            val firstGoodThingDescription =
                binding.inputGoodThingLayout.firstGoodThingContributionEditText.text.toString()
                    .trim()
            val secondGoodThing =
                binding.inputGoodThingLayout.secondGoodThingEditText.text.toString().trim()
            val secondGoodThingDescription =
                binding.inputGoodThingLayout.secondGoodThingContributionEditText.text.toString()
                    .trim()
            val thirdGoodThing =
                binding.inputGoodThingLayout.thirdGoodThingEditText.text.toString().trim()
            val thirdGoodThingDescription =
                binding.inputGoodThingLayout.thirdGoodThingContributionEditText.text.toString()
                    .trim()

            // True when any of the six trimmed values has text. For example, only the second
            // description holding " x " trims to "x" and enables the button; all fields blank or
            // spaces disables it.
            val enableSaveButton = firstGoodThing.isNotEmpty()
                    || firstGoodThingDescription.isNotEmpty()
                    || secondGoodThing.isNotEmpty()
                    || secondGoodThingDescription.isNotEmpty()
                    || thirdGoodThing.isNotEmpty()
                    || thirdGoodThingDescription.isNotEmpty()

            binding.saveMaterialButton.isEnabled = enableSaveButton
        }

        override fun afterTextChanged(s: Editable) {
            // do nothing
        }

    }

    /**
     * A null name leaves whatever text the view already shows.
     */
    private fun initUserName() {
        val preferences = PreferencesHelper.customPreference(requireContext())
        if (PreferencesHelper.getUserName(preferences) != null) {
            binding.userNameTextView.text = PreferencesHelper.getUserName(preferences)
        }
    }

    /**
     * Picks the greeting from how long ago the app was last opened, then records the current time.
     * The write comes last, so the check always uses the previous value. It runs on every
     * onViewCreated.
     */
    private fun initGreeting() {
        val preferences = PreferencesHelper.customPreference(requireContext())
        // A stored value of 0 means no usage has been recorded yet.
        if (PreferencesHelper.getDateAppLastUsage(preferences) == 0L) {
            // first time using app
            // always set greeting to hello
            binding.greetingTextView.text = getString(R.string.hello)
        } else {
            // The stored epoch millis become a calendar date in the device zone, so the comparison
            // counts calendar days, not 24-hour spans. An app used late one evening and opened
            // early two mornings later gives 2 and shows welcome back, even though fewer than 48
            // hours passed.
            val lastDateAppUsed = Instant.ofEpochMilli(PreferencesHelper.getDateAppLastUsage(preferences))
                .atZone(ZoneId.systemDefault())
                .toLocalDate()

            // let's compare with current date
            val daysBetween = ChronoUnit.DAYS.between(lastDateAppUsed, LocalDate.now())
            // A gap of 0 or 1 day shows hello, and 2 or more shows welcome back. A negative gap,
            // with the clock set back, also shows hello.
            if (daysBetween >= 2) {
                binding.greetingTextView.text = getString(R.string.welcome_back)
            } else {
                binding.greetingTextView.text = getString(R.string.hello)
            }
        }

        // let's update the date app last used now
        PreferencesHelper.setDateAppLastUsage(preferences, System.currentTimeMillis())
    }

    /**
     * Quotes saved for the entry date take priority over quotes for today, and the first quote of
     * the chosen list is shown. When both lists are empty, both quote views hide and a random
     * quote is requested; the views stay hidden until a later container carries a quote.
     */
    private fun evaluateQuotes(quotesContainer: QuotesContainer) {
        if (quotesContainer.entryDateQuotes.isEmpty() && quotesContainer.currentDateQuotes.isEmpty()) {
            // let's generate quote
            binding.quoteTextView.visibility = GONE
            binding.quoteAuthorTextView.visibility = GONE
            entryViewModel.generateRandomQuote()
        } else {
            // let's display the quote
            val quote = if (quotesContainer.entryDateQuotes.isNotEmpty()) {
                quotesContainer.entryDateQuotes.first()
            } else {
                quotesContainer.currentDateQuotes.first()
            }
            binding.quoteTextView.visibility = VISIBLE
            binding.quoteTextView.text = quote.content

            // The author view is hidden when the author is null or empty. The text is still set,
            // so a null author also clears any earlier text.
            binding.quoteAuthorTextView.visibility =
                if (quote.author.isNullOrEmpty()) GONE else VISIBLE
            binding.quoteAuthorTextView.text = quote.author
        }
    }

    /**
     * The single path for showing a date. The label and arrows update at once, while the entry and
     * quotes load through the view model and arrive via the observers in onViewCreated. It runs on
     * first display, on day steps, on OnEntryTransitionEvent and on every EntryModifiedEvent.
     */
    private fun initOnChangeDateListener() {
        setDateTextViewText(getDateTextDisplay())
        determineDateArrowVisibility()
        entryViewModel.getEntryByDate(entryLocalDate)
        entryViewModel.getQuotes(entryLocalDate)
    }

    /**
     * Within the current year, the label shows the abbreviated weekday, a two-digit day and the
     * full month name. Other years show a two-digit day, the abbreviated month and a four-digit
     * year, so the year appears only when it differs from now. Names follow the device locale.
     */
    private fun getDateTextDisplay(): CharSequence {
        return buildString {

            // let's check if date is for the same year or not
            val dateFormat = if (entryLocalDate.year == LocalDate.now().year) {
                "EEE, dd MMMM"
            } else {
                "dd MMM, yyyy"
            }

            append(
                entryLocalDate.format(
                    DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault())
                )
            )
        }
    }

    private fun setDateTextViewText(text: CharSequence) {
        binding.datePickerLayout.dateTextView.text = text
    }

    /**
     * The next arrow is hidden on today or any later date, and the previous arrow only on a future
     * date. For example, today shows only previous, and yesterday shows both. INVISIBLE rather
     * than GONE keeps each arrow's space, so the label does not shift.
     */
    private fun determineDateArrowVisibility() {
        // determine visibility of next date
        binding.datePickerLayout.nextDateLayout.visibility =
            if (entryLocalDate.isEqual(LocalDate.now()) || entryLocalDate.isAfter(LocalDate.now())) {
                INVISIBLE
            } else {
                VISIBLE
            }

        // determine visibility of previous date
        binding.datePickerLayout.previousDateLayout.visibility =
            if (entryLocalDate.isAfter(LocalDate.now())) {
                INVISIBLE
            } else {
                VISIBLE
            }
    }

    /**
     * Things are matched by their number, not their list position. A number with no thing passes
     * null, which clears both of its fields. Setting the chip and the rating fires their
     * listeners, so the chip label and the clear link follow. The note and the delete icon are
     * evaluated last, after the fields are filled.
     */
    private fun setUpEntryDisplay(entry: Entry) {
        setFirstGoodThing(entry.things.find { it.number == 1 })
        setSecondGoodThing(entry.things.find { it.number == 2 })
        setThirdGoodThing(entry.things.find { it.number == 3 })

        binding.favoriteChip.isChecked = entry.isFavorite
        binding.satisfactionRatingBar.rating = entry.satisfactionRate.toFloat()

        // need to determine if this has a new update noted
        determineNewEntryUpdateNoteVisibility()

        // determine delete icon visibility
        determineDeleteIconVisibility()
    }

    /**
     * Follows entry.value rather than the entry on screen, so the initEntry placeholder counts as
     * no entry.
     */
    private fun determineDeleteIconVisibility() {
        binding.deleteImageView.visibility =
            if (entryViewModel.entry.value == null) GONE else VISIBLE
    }

    /**
     * Shows the note when edits parked for this date differ from what is stored. With a stored
     * entry, the count is the sum of countNotMatch over the three things, from 0 to 6. Without
     * one, any non-empty parked value counts as 1. Only zero versus non-zero matters for
     * visibility.
     */
    private fun determineNewEntryUpdateNoteVisibility() {
        val tempEntryFirstGoodThing =
            PreferencesHelper.getTempEntryFirstGoodThing(requireContext(), entryLocalDate)
        val tempEntryFirstGoodThingDesc =
            PreferencesHelper.getTempEntryFirstGoodThingDesc(requireContext(), entryLocalDate)
        val tempEntrySecondGoodThing =
            PreferencesHelper.getTempEntrySecondGoodThing(requireContext(), entryLocalDate)
        val tempEntrySecondGoodThingDesc =
            PreferencesHelper.getTempEntrySecondGoodThingDesc(requireContext(), entryLocalDate)
        val tempEntryThirdGoodThing =
            PreferencesHelper.getTempEntryThirdGoodThing(requireContext(), entryLocalDate)
        val tempEntryThirdGoodThingDesc =
            PreferencesHelper.getTempEntryThirdGoodThingDesc(requireContext(), entryLocalDate)

        var countTotalUnmatched = 0

        entryViewModel.entry.value?.let {
            // let's evaluate prefs and with db data
            val firstGoodThingNameUnmatches = countNotMatch(
                it.things.find { thing -> thing.number == 1 },
                tempEntryFirstGoodThing,
                tempEntryFirstGoodThingDesc
            )

            val secondGoodThingNameUnmatches = countNotMatch(
                it.things.find { thing -> thing.number == 2 },
                tempEntrySecondGoodThing,
                tempEntrySecondGoodThingDesc
            )

            val thirdGoodThingNameUnmatches = countNotMatch(
                it.things.find { thing -> thing.number == 3 },
                tempEntryThirdGoodThing,
                tempEntryThirdGoodThingDesc
            )

            countTotalUnmatched =
                firstGoodThingNameUnmatches + secondGoodThingNameUnmatches + thirdGoodThingNameUnmatches

        } ?: run {
            // check prefs if it contains a value
            val doPrefsContainsValues = (tempEntryFirstGoodThing.isNotEmpty()
                    || tempEntryFirstGoodThingDesc.isNotEmpty()
                    || tempEntrySecondGoodThing.isNotEmpty()
                    || tempEntrySecondGoodThingDesc.isNotEmpty()
                    || tempEntryThirdGoodThing.isNotEmpty()
                    || tempEntryThirdGoodThingDesc.isNotEmpty())

            countTotalUnmatched = if (doPrefsContainsValues) 1 else 0
        }

        binding.newEntryUpdateTextView.visibility =
            if (countTotalUnmatched == 0)
                GONE
            else VISIBLE
    }

    /**
     * Counts differences between one stored thing and its parked name and description, giving 0 to
     * 2. An empty parked value never counts, and names and descriptions compare
     * case-insensitively. A null thing gives 0 even if preferences hold text. For example, stored
     * name "Walk" with parked "walk" gives 0, and a null stored description with parked "with a
     * friend" gives 1, so the total is 1.
     */
    private fun countNotMatch(
        thing: Thing?,
        prefGoodThing: String,
        prefGoodThingDesc: String
    ): Int {
        if (thing == null) {
            return 0
        } else {
            // Only true values are added, so the list size equals the number of mismatches.
            return buildList {
                if (thing.name != null && prefGoodThing.isNotEmpty()) {
                    val goodThingNameNotMatched = !prefGoodThing.equals(thing.name, true)
                    if (goodThingNameNotMatched) {
                        add(goodThingNameNotMatched)
                    }
                } else if (thing.name == null && prefGoodThing.isNotEmpty()) {
                    val goodThingNameNotMatched = true
                    add(goodThingNameNotMatched)
                }

                if (thing.description != null && prefGoodThingDesc.isNotEmpty()) {
                    val goodThingDescNameNotMatched =
                        !prefGoodThingDesc.equals(thing.description, true)
                    if (goodThingDescNameNotMatched) {
                        add(goodThingDescNameNotMatched)
                    }
                } else if (thing.description == null && prefGoodThingDesc.isNotEmpty()) {
                    val goodThingDescNameNotMatched = true
                    add(goodThingDescNameNotMatched)
                }
            }.size
        }
    }

    /**
     * Merges the parked text for this date with the stored thing, one field at a time. A stored
     * value with nothing parked shows the stored value. A null stored value keeps the parked text,
     * and values equal ignoring case take the stored spelling. Two different non-null values keep
     * the parked text, so an unsaved edit survives date navigation. For example, stored "Walk"
     * with parked "Run" shows "Run". A null thing clears both fields, whatever is parked.
     */
    private fun setFirstGoodThing(thing: Thing?) {
        var firstGoodThing: String? =
            PreferencesHelper.getTempEntryFirstGoodThing(requireContext(), entryLocalDate)
        var firstGoodThingDesc: String? =
            PreferencesHelper.getTempEntryFirstGoodThingDesc(requireContext(), entryLocalDate)
        if (thing != null) {
            if (thing.name != null && firstGoodThing!!.isEmpty()) {
                // always set prefs to what the db has, since edit text is empty
                firstGoodThing = thing.name!!
            } else if (thing.name == null && firstGoodThing!!.isNotEmpty()) {
                // let's keep prefs, in as much a db has no value
                // and prefs has some value
            } else if (thing.name.equals(firstGoodThing, true)) {
                // we need to update this field, cause it's matched
                firstGoodThing = thing.name!!
            }
            // do the same for desc
            if (thing.description != null && firstGoodThingDesc!!.isEmpty()) {
                firstGoodThingDesc = thing.description!!
            } else if (thing.description == null && firstGoodThingDesc!!.isNotEmpty()) {

            } else if (thing.description.equals(firstGoodThingDesc, true)) {
                firstGoodThingDesc = thing.description!!
            }
        } else {
            firstGoodThing = null
            firstGoodThingDesc = null
        }
        // setText fires the shared text watcher, so the save button is re-evaluated with each
        // field.
        binding.inputGoodThingLayout.firstGoodThingEditText.setText(firstGoodThing)
        binding.inputGoodThingLayout.firstGoodThingContributionEditText.setText(
            firstGoodThingDesc
        )
    }

    /**
     * Applies the same merge as setFirstGoodThing to thing number 2 and its parked preferences.
     */
    private fun setSecondGoodThing(thing: Thing?) {
        var secondGoodThing: String? =
            PreferencesHelper.getTempEntrySecondGoodThing(requireContext(), entryLocalDate)
        var secondGoodThingDesc: String? =
            PreferencesHelper.getTempEntrySecondGoodThingDesc(requireContext(), entryLocalDate)
        if (thing != null) {
            if (thing.name != null && secondGoodThing!!.isEmpty()) {
                // always set prefs to what the db has, since edit text is empty
                secondGoodThing = thing.name!!
            } else if (thing.name == null && secondGoodThing!!.isNotEmpty()) {
                // let's keep prefs, in as much a db has no value
                // and prefs has some value
            } else if (thing.name.equals(secondGoodThing, true)) {
                // we need to update this field, cause it's matched
                secondGoodThing = thing.name!!
            }
            // do the same for desc
            if (thing.description != null && secondGoodThingDesc!!.isEmpty()) {
                secondGoodThingDesc = thing.description!!
            } else if (thing.description == null && secondGoodThingDesc!!.isNotEmpty()) {

            } else if (thing.description.equals(secondGoodThingDesc, true)) {
                secondGoodThingDesc = thing.description!!
            }
        } else {
            secondGoodThing = null
            secondGoodThingDesc = null
        }
        binding.inputGoodThingLayout.secondGoodThingEditText.setText(secondGoodThing)
        binding.inputGoodThingLayout.secondGoodThingContributionEditText.setText(
            secondGoodThingDesc
        )
    }

    /**
     * Applies the same merge as setFirstGoodThing to thing number 3 and its parked preferences.
     */
    private fun setThirdGoodThing(thing: Thing?) {
        var thirdGoodThing: String? =
            PreferencesHelper.getTempEntryThirdGoodThing(requireContext(), entryLocalDate)
        var thirdGoodThingDesc: String? =
            PreferencesHelper.getTempEntryThirdGoodThingDesc(requireContext(), entryLocalDate)
        if (thing != null) {
            if (thing.name != null && thirdGoodThing!!.isEmpty()) {
                // always set prefs to what the db has, since edit text is empty
                thirdGoodThing = thing.name!!
            } else if (thing.name == null && thirdGoodThing!!.isNotEmpty()) {
                // let's keep prefs, in as much a db has no value
                // and prefs has some value
            } else if (thing.name.equals(thirdGoodThing, true)) {
                // we need to update this field, cause it's matched
                thirdGoodThing = thing.name!!
            }
            // do the same for desc
            if (thing.description != null && thirdGoodThingDesc!!.isEmpty()) {
                thirdGoodThingDesc = thing.description!!
            } else if (thing.description == null && thirdGoodThingDesc!!.isNotEmpty()) {

            } else if (thing.description.equals(thirdGoodThingDesc, true)) {
                thirdGoodThingDesc = thing.description!!
            }
        } else {
            thirdGoodThing = null
            thirdGoodThingDesc = null
        }

        binding.inputGoodThingLayout.thirdGoodThingEditText.setText(thirdGoodThing)
        binding.inputGoodThingLayout.thirdGoodThingContributionEditText.setText(
            thirdGoodThingDesc
        )
    }

    /**
     * Removes focus from all six fields, so no field keeps its cursor once a save is tapped.
     */
    private fun clearEditTextsFocus() {
        binding.inputGoodThingLayout.firstGoodThingEditText.clearFocus()
        binding.inputGoodThingLayout.firstGoodThingContributionEditText.clearFocus()
        binding.inputGoodThingLayout.secondGoodThingEditText.clearFocus()
        binding.inputGoodThingLayout.secondGoodThingContributionEditText.clearFocus()
        binding.inputGoodThingLayout.thirdGoodThingEditText.clearFocus()
        binding.inputGoodThingLayout.thirdGoodThingContributionEditText.clearFocus()
    }

    /**
     * Builds the entry to store. An existing entry is loaded fresh from its ObjectBox box by id,
     * so changes apply to that object rather than the LiveData instance; otherwise a new Entry
     * with id 0 is used. The rating is truncated by toInt, so 3.5 becomes 3. The view model is
     * told the entry is new when its id is still 0.
     */
    private fun saveEntry() {
        val entry = if (entryViewModel.entry.value == null) {
            Entry()
        } else {
            ObjectBox.boxStore.boxFor(Entry::class.java)[entryViewModel.entry.value!!.id]
        }

        entry.satisfactionRate = binding.satisfactionRatingBar.rating.toInt()
        entry.isFavorite = binding.favoriteChip.isChecked
        entry.dayOfMonth = entryLocalDate.dayOfMonth
        entry.monthValue = entryLocalDate.monthValue
        entry.year = entryLocalDate.year

        // Combines the entry's calendar date with the current time of day in the device zone.
        // Saving a past date therefore gives a timestamp on that past date, not the moment of
        // saving.
        val newDateModified = Date.from(
            entryLocalDate.atTime(LocalTime.now())
                .atZone(ZoneId.systemDefault())
                .toInstant()
        )

        entry.dateModified = newDateModified

        // clear things
        if (entry.id != 0L) {
            // The old things are copied out before reset so they can still be removed from their
            // box afterwards. The new things are added only after that removal.
            val itemsToDelete = entry.things.toList()
            entry.things.reset()
            // delete associated items from db
            ObjectBox.boxStore.boxFor(Thing::class.java).remove(itemsToDelete)
        }

        // Always adds three things, even blank ones, so a saved entry holds numbers 1 to 3.
        entry.things.addAll(getThingsEntry())
        entryViewModel.saveEntry(entry, entry.id == 0L)
    }

    /**
     * Builds the three things from the six fields. Values are trimmed, and empty strings are kept,
     * not turned to null, so a blank field stores an empty name or description.
     */
    private fun getThingsEntry() = arrayListOf(
        Thing(
            name = binding.inputGoodThingLayout.firstGoodThingEditText.text.toString()
                .trim(),
            description = binding.inputGoodThingLayout.firstGoodThingContributionEditText.text.toString()
                .trim(),
            number = 1
        ),
        Thing(
            name = binding.inputGoodThingLayout.secondGoodThingEditText.text.toString()
                .trim(),
            description = binding.inputGoodThingLayout.secondGoodThingContributionEditText.text.toString()
                .trim(),
            number = 2
        ),
        Thing(
            name = binding.inputGoodThingLayout.thirdGoodThingEditText.text.toString()
                .trim(),
            description = binding.inputGoodThingLayout.thirdGoodThingContributionEditText.text.toString()
                .trim(),
            number = 3
        )
    )

    /**
     * Moves the shown date one day forward. With position 1, the current edits are first parked
     * under the old date; that must happen before the date changes, because the preferences are
     * keyed by entryLocalDate. No upper bound is checked here.
     */
    fun onNextDay(position: Int) {
        if (position == 1) {
            // let's persist in prefs those unsave entry updates
            persistInPreferenceNewUnSaveEntryUpdate()
        }
        entryLocalDate = entryLocalDate.plusDays(1)
        initOnChangeDateListener()
    }

    /**
     * Moves the shown date one day back, parking edits under the old date first when position is
     * 1, for the same reason as onNextDay.
     */
    fun onPreviousDay(position: Int) {
        if (position == 1) {
            // let's persist in prefs those unsave entry updates
            persistInPreferenceNewUnSaveEntryUpdate()
        }
        entryLocalDate = entryLocalDate.minusDays(1)
        initOnChangeDateListener()
    }

    /**
     * Parks the form's trimmed text under the current date. With a stored entry, each field is
     * written only when it differs from the stored value ignoring case, and a thing number missing
     * from the entry writes nothing for its two fields. For example, stored "Walk" with field
     * "walk" writes nothing, while field "Run" parks "Run". Without a stored entry, only non-empty
     * fields are written.
     */
    private fun persistInPreferenceNewUnSaveEntryUpdate() {
        val edtFirstGoodThing =
            binding.inputGoodThingLayout.firstGoodThingEditText.text.toString().trim()
        val edtFirstGoodThingDesc =
            binding.inputGoodThingLayout.firstGoodThingContributionEditText.text.toString()
                .trim()
        val edtSecondGoodThing =
            binding.inputGoodThingLayout.secondGoodThingEditText.text.toString().trim()
        val edtSecondGoodThingDesc =
            binding.inputGoodThingLayout.secondGoodThingContributionEditText.text.toString()
                .trim()
        val edtThirdGoodThing =
            binding.inputGoodThingLayout.thirdGoodThingEditText.text.toString().trim()
        val edtThirdGoodThingDesc =
            binding.inputGoodThingLayout.thirdGoodThingContributionEditText.text.toString()
                .trim()

        // Null for a date without a stored entry, which sends control to the non-empty-only
        // branch.
        val currentEntry = entryViewModel.entry.value
        if (currentEntry != null) {
            // let's check if differs to what db has
            val firstThing = currentEntry.things.find { thing -> thing.number == 1 }
            firstThing?.apply {
                // check field one by one
                if (!edtFirstGoodThing.equals(name, true)) {
                    PreferencesHelper.setTempEntryFirstGoodThing(
                        requireContext(),
                        edtFirstGoodThing,
                        entryLocalDate = entryLocalDate
                    )
                }
                if (!edtFirstGoodThingDesc.equals(description, true)) {
                    PreferencesHelper.setTempEntryFirstGoodThingDesc(
                        requireContext(),
                        edtFirstGoodThingDesc,
                        entryLocalDate = entryLocalDate
                    )
                }
            }

            val secondThing = currentEntry.things.find { thing -> thing.number == 2 }
            secondThing?.apply {
                // do the same
                if (!edtSecondGoodThing.equals(name, true)) {
                    PreferencesHelper.setTempEntrySecondGoodThing(
                        requireContext(),
                        edtSecondGoodThing,
                        entryLocalDate = entryLocalDate
                    )
                }
                if (!edtSecondGoodThingDesc.equals(description, true)) {
                    PreferencesHelper.setTempEntrySecondGoodThingDesc(
                        requireContext(),
                        edtSecondGoodThingDesc,
                        entryLocalDate = entryLocalDate
                    )
                }
            }

            val thirdThing = currentEntry.things.find { thing -> thing.number == 3 }
            thirdThing?.apply {
                // do the same
                if (!edtThirdGoodThing.equals(name, true)) {
                    PreferencesHelper.setTempEntryThirdGoodThing(
                        requireContext(),
                        edtThirdGoodThing,
                        entryLocalDate = entryLocalDate
                    )
                }

                if (!edtThirdGoodThingDesc.equals(description, true)) {
                    PreferencesHelper.setTempEntryThirdGoodThingDesc(
                        requireContext(),
                        edtThirdGoodThingDesc,
                        entryLocalDate = entryLocalDate
                    )
                }
            }

        } else {
            if (edtFirstGoodThing.isNotEmpty()) {
                PreferencesHelper.setTempEntryFirstGoodThing(
                    requireContext(),
                    edtFirstGoodThing,
                    entryLocalDate = entryLocalDate
                )
            }

            if (edtFirstGoodThingDesc.isNotEmpty()) {
                PreferencesHelper.setTempEntryFirstGoodThingDesc(
                    requireContext(),
                    edtFirstGoodThingDesc,
                    entryLocalDate = entryLocalDate
                )
            }

            if (edtSecondGoodThing.isNotEmpty()) {
                PreferencesHelper.setTempEntrySecondGoodThing(
                    requireContext(),
                    edtSecondGoodThing,
                    entryLocalDate = entryLocalDate
                )
            }
            if (edtSecondGoodThingDesc.isNotEmpty()) {
                PreferencesHelper.setTempEntrySecondGoodThingDesc(
                    requireContext(),
                    edtSecondGoodThingDesc,
                    entryLocalDate = entryLocalDate
                )
            }
            if (edtThirdGoodThing.isNotEmpty()) {
                PreferencesHelper.setTempEntryThirdGoodThing(
                    requireContext(),
                    edtThirdGoodThing,
                    entryLocalDate = entryLocalDate
                )
            }
            if (edtThirdGoodThingDesc.isNotEmpty()) {
                PreferencesHelper.setTempEntryThirdGoodThingDesc(
                    requireContext(),
                    edtThirdGoodThingDesc,
                    entryLocalDate = entryLocalDate
                )
            }
        }
    }

    /**
     * Subscriptions end first so no Rx callback reaches binding after it is nulled. The ad is
     * destroyed because the next onViewCreated makes a new one. Clearing rather than disposing
     * keeps the container usable for that next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        adView.destroy()
        _binding = null
    }

    /**
     * The fragment itself is ending, so the container is disposed for good. RxJava disposes
     * anything added to a disposed CompositeDisposable straight away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
