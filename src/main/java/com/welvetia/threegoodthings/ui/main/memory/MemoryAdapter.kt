/*
 * Shows journal entries as rows of a RecyclerView, each with a date, up to three numbered items, a
 * favorite marker and a row of stars. The adapter holds a mutable list that notifyOnItemsChanged
 * replaces in full. onBindViewHolder hands each Entry to MemoryViewHolder.bind and attaches a
 * click handler that reports the tapped entry to the Listener. Whether each numbered block is
 * shown depends on whether a Thing with that number exists and has a non-empty name or
 * description.
 */
package com.welvetia.threegoodthings.ui.main.memory

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvetia.threegoodthings.data.model.Entry
import com.welvetia.threegoodthings.data.model.Thing
import com.welvetia.threegoodthings.databinding.MemoryItemBinding
import com.welvetia.threegoodthings.databinding.StarRateItemBinding
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Optional
import timber.log.Timber
import java.util.ArrayList
import java.util.Locale

/**
 * The constructor keeps a reference to the caller's ArrayList rather than a copy, so
 * notifyOnItemsChanged clears and refills that same list.
 */
class MemoryAdapter(
    private val entries: ArrayList<Entry>,
    private val listener: Listener
) : RecyclerView.Adapter<MemoryAdapter.MemoryViewHolder>() {

    /**
     * Called with the Entry whose row was tapped.
     */
    interface Listener {
        fun onClickEntryItem(entry: Entry)
    }

    class MemoryViewHolder(
        private val binding: MemoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = itemView.context

        /**
         * Holders are recycled, so every view touched here is set in both directions, visible or
         * gone, so nothing left over from the previous entry stays on screen.
         */
        fun bind(entry: Entry) {
            with(binding) {
                favoriteImageView.visibility = if (!entry.isFavorite) View.GONE else View.VISIBLE
                setUpDate(entry)
                setUpFirstGoodThing(entry)
                setUpSecondGoodThing(entry)
                setUpThirdGoodThing(entry)
                // The item view's context is cast to Activity so its layoutInflater can inflate
                // the star views.
                setUpSatisfactionRate(entry, context as Activity)
            }
        }

        private fun setUpSatisfactionRate(entry: Entry, activity: Activity) {
            binding.startHolderLayout.visibility =
                if (entry.satisfactionRate <= 0) View.GONE else View.VISIBLE
            // Clearing first stops recycled rows from piling up stars. A row that showed 5 stars
            // and then binds a rate of 3 ends with exactly 3.
            binding.startHolderLayout.removeAllViews()
            // For a rate of 0 or less the range 1..rate is empty, so no stars are added and the
            // hidden container stays empty. Passing true attaches each star straight to the
            // holder.
            for (i in 1..entry.satisfactionRate) {
                StarRateItemBinding.inflate(activity.layoutInflater, binding.startHolderLayout, true)
            }
        }

        private fun setUpDate(entry: Entry) {
            // The instant is moved into the device's time zone before the calendar date is taken,
            // so the day shown follows local time.
            val date = entry.dateModified.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            // The year is left out for dates in the current calendar year and added for any other
            // year.
            val datePattern =
                if (YearMonth.now().year == date.year) "MMM dd" else "MMM dd, yyyy"
            binding.dateTextView.text = date.format(
                DateTimeFormatter.ofPattern(datePattern, Locale.getDefault())
            )
        }

        /**
         * findFirst keeps the first Thing numbered 1 if several match. If none matches, the
         * Optional is empty and every view in the block is set to GONE. Any exception is logged
         * instead of thrown, so the row still binds.
         */
        private fun setUpFirstGoodThing(entry: Entry) {
            try {
                val firstGoodThing =
                    entry.things.stream().filter { thing: Thing -> thing.number == 1 }
                        .findFirst()
                val goodThingTitleTextView = binding.firstGoodThingLayout.goodThingTitleTextView
                goodThingTitleTextView.visibility =
                    determineGoodThingTitleViewVisibility(firstGoodThing)
                binding.firstGoodThingLayout.goodThingDescriptionTextView.visibility =
                    determineGoodThingDescriptionViewVisibility(firstGoodThing)
                // The block's root uses the same rule as the number, so a Thing whose name and
                // description are both empty hides the whole block.
                binding.firstGoodThingLayout.root.visibility =
                    determineGoodThingNumberViewVisibility(firstGoodThing)
                binding.firstGoodThingLayout.goodThingNumberTextView.visibility =
                    determineGoodThingNumberViewVisibility(firstGoodThing)
                // Text is written only when a Thing was found. An absent one leaves old text in
                // place, but the root is then GONE.
                if (firstGoodThing.isPresent) {
                    val thing = firstGoodThing.get()
                    binding.firstGoodThingLayout.goodThingNumberTextView.text = "1"
                    binding.firstGoodThingLayout.goodThingTitleTextView.text = thing.name
                    binding.firstGoodThingLayout.goodThingDescriptionTextView.text =
                        thing.description
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

        /**
         * Same steps as for the first block, matching the Thing numbered 2.
         */
        private fun setUpSecondGoodThing(entry: Entry) {
            try {
                val secondGoodThing =
                    entry.things.stream().filter { thing: Thing -> thing.number == 2 }
                        .findFirst()
                val goodThingTitleTextView = binding.secondGoodThingLayout.goodThingTitleTextView
                goodThingTitleTextView.visibility =
                    determineGoodThingTitleViewVisibility(secondGoodThing)
                binding.secondGoodThingLayout.goodThingDescriptionTextView.visibility =
                    determineGoodThingDescriptionViewVisibility(secondGoodThing)
                binding.secondGoodThingLayout.root.visibility =
                    determineGoodThingNumberViewVisibility(secondGoodThing)
                binding.secondGoodThingLayout.goodThingNumberTextView.visibility =
                    determineGoodThingNumberViewVisibility(secondGoodThing)
                if (secondGoodThing.isPresent) {
                    val thing = secondGoodThing.get()
                    binding.secondGoodThingLayout.goodThingNumberTextView.text = "2"
                    binding.secondGoodThingLayout.goodThingTitleTextView.text = thing.name
                    binding.secondGoodThingLayout.goodThingDescriptionTextView.text =
                        thing.description
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

        /**
         * Same steps as for the first block, matching the Thing numbered 3.
         */
        private fun setUpThirdGoodThing(entry: Entry) {
            try {
                val thirdGoodThing =
                    entry.things.stream().filter { thing: Thing -> thing.number == 3 }
                        .findFirst()
                val goodThingTitleTextView = binding.thirdGoodThingLayout.goodThingTitleTextView
                goodThingTitleTextView.visibility =
                    determineGoodThingTitleViewVisibility(thirdGoodThing)
                binding.thirdGoodThingLayout.goodThingDescriptionTextView.visibility =
                    determineGoodThingDescriptionViewVisibility(thirdGoodThing)
                binding.thirdGoodThingLayout.root.visibility =
                    determineGoodThingNumberViewVisibility(thirdGoodThing)
                binding.thirdGoodThingLayout.goodThingNumberTextView.visibility =
                    determineGoodThingNumberViewVisibility(thirdGoodThing)
                if (thirdGoodThing.isPresent) {
                    val thing = thirdGoodThing.get()
                    binding.thirdGoodThingLayout.goodThingNumberTextView.text = "3"
                    binding.thirdGoodThingLayout.goodThingTitleTextView.text = thing.name
                    binding.thirdGoodThingLayout.goodThingDescriptionTextView.text =
                        thing.description
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

        /**
         * A title shows only when it is present and non-empty. Both null and an empty string count
         * as empty.
         */
        private fun determineGoodThingTitleViewVisibility(goodThing: Optional<Thing>): Int {
            return if (goodThing.isPresent && !goodThing.get().name.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        /**
         * Example: with an empty name and the description "x", the title is GONE, this returns
         * VISIBLE, and the number stays VISIBLE.
         */
        private fun determineGoodThingDescriptionViewVisibility(goodThing: Optional<Thing>): Int {
            return if (goodThing.isPresent && !goodThing.get().description
                    .isNullOrEmpty()
            ) View.VISIBLE else View.GONE
        }

        /**
         * Visible if either field has text, so a number never appears beside two empty fields.
         */
        private fun determineGoodThingNumberViewVisibility(goodThing: Optional<Thing>): Int {
            return if (goodThing.isPresent && (!goodThing.get().name
                    .isNullOrEmpty() || !goodThing
                    .get().description.isNullOrEmpty())
            ) View.VISIBLE else View.GONE
        }
    }

    /**
     * attachToParent is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoryViewHolder {
        return MemoryViewHolder(
            MemoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MemoryViewHolder, position: Int) {
        val item = entries[position]
        holder.bind(item)
        // The position is read when the click happens, not captured at bind time, so the entry
        // reported matches the row's current place in the list.
        holder.itemView.setOnClickListener {
            listener.onClickEntryItem(entries[holder.absoluteAdapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    /**
     * The contents are replaced and every row is redrawn, with no diffing between the old and new
     * lists.
     */
    fun notifyOnItemsChanged(entries: List<Entry>) {
        this.entries.clear()
        this.entries.addAll(entries)
        notifyDataSetChanged()
    }
}
