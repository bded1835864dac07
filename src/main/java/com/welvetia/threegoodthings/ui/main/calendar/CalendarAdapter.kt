/*
 * Shows diary entries as calendar rows in a RecyclerView, optionally narrowed to a set of picked
 * days. notifyOnItemsChanged refills the adapter's own list and redraws every row. Each row is
 * then filled by CalendarViewHolder.bind: the date, up to three numbered good things, and a row of
 * star views for the satisfaction rate. Every good-thing slot uses the same visibility rules, so
 * that a row with only some things hides the slots it doesn't need.
 */
package com.welvetia.threegoodthings.ui.main.calendar

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.databinding.CalendarItemBinding
import com.welvetia.threegoodthings.databinding.StarRateItemBinding
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Optional
import timber.log.Timber
import java.util.Locale

/**
 * The passed list is the backing store, and notifyOnItemsChanged clears and refills it in place,
 * so the caller's list changes too.
 */
class CalendarAdapter(
  private val entries: ArrayList<Entry>
) : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
    return CalendarViewHolder(
      CalendarItemBinding
        .inflate(
          LayoutInflater.from(parent.context), parent, false
        )
    )
  }

  override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
    holder.bind(entries[position])
  }

  override fun getItemCount(): Int {
    return entries.size
  }

  /**
   * An empty selectedDates set keeps every entry. Otherwise an entry stays only if its
   * dateModified, converted to a date in the device's default time zone, is one of the selected
   * days. The same instant can therefore match different days on devices set to different zones.
   */
  fun notifyOnItemsChanged(entries: List<Entry>, selectedDates: Set<LocalDate>) {
    this.entries.clear()
    if (selectedDates.isEmpty()) {
      this.entries.addAll(entries)
    } else this.entries.addAll(
      entries
        .filter {
          entry -> selectedDates
          .contains(
            entry.dateModified
              .toInstant()
              .atZone(ZoneId.systemDefault())
              .toLocalDate()
          )
        }
    )
    // The whole list may have changed, so every row is redrawn rather than reporting single item
    // changes.
    notifyDataSetChanged()
  }

  class CalendarViewHolder(
    private val binding: CalendarItemBinding
  ): RecyclerView.ViewHolder(binding.root) {
    /**
     * Holders are reused for other entries, so each step sets every view it owns again rather than
     * relying on earlier state.
     */
    fun bind(entry: Entry){
      setUpDate(entry)
      setUpFirstGoodThing(entry)
      setUpSecondGoodThing(entry)
      setUpThirdGoodThing(entry)
      // The view's context must be an Activity, or this cast throws.
      setUpSatisfactionRate(entry, itemView.context as Activity)
    }

    private fun setUpSatisfactionRate(entry: Entry, activity: Activity) {
      // A rate of 3 shows the holder with three stars. A rate of 0 or below hides it, and the loop
      // range 1..0 is empty, so no stars are added.
      binding.startHolderLayout.visibility =
        if (entry.satisfactionRate <= 0) View.GONE
        else View.VISIBLE
      // A recycled holder may still carry stars from its previous entry, so they are removed
      // before inflating new ones.
      binding.startHolderLayout.removeAllViews()
      for (i in 1..entry.satisfactionRate) {
        StarRateItemBinding.inflate(
          activity.layoutInflater, binding.startHolderLayout,true
        )
      }
    }

    /**
     * The date is formatted as day and short month name in the default locale, for example "05
     * Mar" in English.
     */
    private fun setUpDate(entry : Entry) {
      binding.dateTextView.text =
        entry.dateModified
          .toInstant()
          .atZone(ZoneId.systemDefault())
          .toLocalDate()
          .format(
            DateTimeFormatter.ofPattern(
              "dd MMM", Locale.getDefault()
            )
          )
    }

    private fun setUpFirstGoodThing(entry : Entry){
      // Any failure while filling this slot is logged, and the slot is left as far as it got.
      try {
        // Only the first thing numbered 1 is used, and further things with the same number are
        // ignored.
        val thing =
          entry.things
            .stream()
            .filter { thing -> thing.number == 1 }
            .findFirst()
        binding.firstGoodThingLayout.goodThingTitleTextView.visibility = determineGoodThingTitleViewVisibility(thing)
        binding.firstGoodThingLayout.goodThingDescriptionTextView.visibility = determineGoodThingDescriptionViewVisibility(thing)
        // The whole slot hides when the thing is missing or has neither name nor description. The
        // number view follows the same rule.
        binding.firstGoodThingLayout.root.visibility = determineGoodThingNumberViewVisibility(thing)
        binding.firstGoodThingLayout.goodThingNumberTextView.visibility = determineGoodThingNumberViewVisibility(thing)
        // Text is written only when a thing exists. When it is missing, all its views are GONE, so
        // stale text from a reused holder stays hidden.
        thing.ifPresent { value ->
          binding.firstGoodThingLayout.goodThingNumberTextView.text = "1"
          binding.firstGoodThingLayout.goodThingTitleTextView.text = value.name
          binding.firstGoodThingLayout.goodThingDescriptionTextView.text = value.description
        }
      }
      catch (e : Exception) {Timber.e(e)}
    }

    private fun setUpSecondGoodThing(entry : Entry){
      try {
        // This uses the same steps as the first slot, matching number 2.
        val thing =
          entry.things
            .stream()
            .filter { thing -> thing.number == 2 }
            .findFirst()
        binding.secondGoodThingLayout.goodThingTitleTextView.visibility = determineGoodThingTitleViewVisibility(thing)
        binding.secondGoodThingLayout.goodThingDescriptionTextView.visibility = determineGoodThingDescriptionViewVisibility(thing)
        binding.secondGoodThingLayout.root.visibility = determineGoodThingNumberViewVisibility(thing)
        binding.secondGoodThingLayout.goodThingNumberTextView.visibility = determineGoodThingNumberViewVisibility(thing)
        thing.ifPresent { value ->
          binding.secondGoodThingLayout.goodThingNumberTextView.text = "2"
          binding.secondGoodThingLayout.goodThingTitleTextView.text = value.name
          binding.secondGoodThingLayout.goodThingDescriptionTextView.text = value.description
        }
      }
      catch (e : Exception) {Timber.e(e)}
    }

    private fun setUpThirdGoodThing(entry : Entry){
      try {
        // This uses the same steps as the first slot, matching number 3.
        val thing =
          entry.things
            .stream()
            .filter { thing -> thing.number == 3 }
            .findFirst()
        binding.thirdGoodThingLayout.goodThingTitleTextView.visibility = determineGoodThingTitleViewVisibility(thing)
        binding.thirdGoodThingLayout.goodThingDescriptionTextView.visibility = determineGoodThingDescriptionViewVisibility(thing)
        binding.thirdGoodThingLayout.root.visibility = determineGoodThingNumberViewVisibility(thing)
        binding.thirdGoodThingLayout.goodThingNumberTextView.visibility = determineGoodThingNumberViewVisibility(thing)
        thing.ifPresent { value ->
          binding.thirdGoodThingLayout.goodThingNumberTextView.text = "3"
          binding.thirdGoodThingLayout.goodThingTitleTextView.text = value.name
          binding.thirdGoodThingLayout.goodThingDescriptionTextView.text = value.description
        }
      }
      catch (e : Exception) {Timber.e(e)}
    }

    private fun determineGoodThingTitleViewVisibility(thing : Optional<Thing>) : Int =
      if (!thing.isPresent) View.GONE
      else if (thing.get().name.isNullOrEmpty()) View.GONE
      else View.VISIBLE

    private fun determineGoodThingDescriptionViewVisibility(thing : Optional<Thing>) : Int =
      if (!thing.isPresent) View.GONE
      else if (thing.get().description.isNullOrEmpty()) View.GONE
      else View.VISIBLE

    /**
     * The number stays visible if either field has text. For example, an empty name with
     * description "walk" gives VISIBLE.
     */
    private fun determineGoodThingNumberViewVisibility(thing : Optional<Thing>) : Int =
      if (!thing.isPresent) View.GONE
      else if (thing.get().name.isNullOrEmpty() && thing.get().description.isNullOrEmpty()) View.GONE
      else View.VISIBLE
  }
}
