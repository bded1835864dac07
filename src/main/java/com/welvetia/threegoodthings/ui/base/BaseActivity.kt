package com.welvetia.threegoodthings.ui.base

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Base activity subclass.
 */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    /**
     * A binding property to manage the views in this Activity.
     */
    protected lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
    }

    /**
     * Selects the current item in the bottom navigation view, if one is given.
     */
    private fun updateNavigationBarState() {
        val selectedItemId = getNavigationSelectedMenuItemId()
        if (selectedItemId != null) {
            selectBottomNavigationBarItem(selectedItemId)
        }
    }

    /**
     * Method that selects current item in bottom navigation view.
     *
     * @param itemId Current item resource id.
     */
    private fun selectBottomNavigationBarItem(itemId: Int) {
        getBottomNavigationView()!!.menu.findItem(itemId).isChecked = true
    }

    /**
     * Load fragment to activity.
     *
     * @param containerId Fragment container resource id.
     * @param fragment Fragment to be loaded.
     * @param fragmentTag Fragment tag.
     */
    protected fun loadFragment(containerId: Int, fragment: Fragment, fragmentTag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment, fragmentTag)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        updateNavigationBarState()
    }

    /**
     * Method that returns the [BottomNavigationView].
     *
     * @return Current BottomNavigationView instance.
     */
    protected open fun getBottomNavigationView(): BottomNavigationView? {
        return null
    }

    /**
     * Method that returns the item to select in the BottomNavigationView.
     *
     * @return Item resource or null.
     */
    @IdRes
    protected open fun getNavigationSelectedMenuItemId(): Int? {
        return null
    }

    /**
     * Get view binding instance.
     *
     * @return view binding.
     */
    protected abstract fun getViewBinding(): B
}
