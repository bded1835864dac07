/*
 * Collects the user's name on an intro screen. The field is prefilled from stored preferences, and
 * the continue button validates it, stores the trimmed name, publishes a ChangeUserNameEvent on
 * RxBus and finishes. Leaving by back needs two presses within 2000 ms: the first sets a flag and
 * shows a toast, and a delayed main-thread post clears the flag.
 */
package com.welvetia.threegoodthings.ui.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.welvetia.threegoodthings.R
import com.welvetia.threegoodthings.data.pref.PreferencesHelper
import com.welvetia.threegoodthings.databinding.ActivityIntroBinding
import com.welvetia.threegoodthings.event.ChangeUserNameEvent
import com.welvetia.threegoodthings.util.RxBus
import com.wajahatkarim3.easyvalidation.core.view_ktx.nonEmpty

class IntroActivity : AppCompatActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, IntroActivity::class.java)
    }


    private lateinit var binding: ActivityIntroBinding

    /**
     * While true, the next back press calls finishAffinity instead of showing the toast again.
     */
    private var doublePressedBackToExit: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initiate View Binding
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initUserName()

        binding.continueButton.setOnClickListener {
            saveUserName()
        }

        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (doublePressedBackToExit) {
                        finishAffinity()
                    } else {
                        backPressedFallback()
                    }
                }
            })
    }

    private fun backPressedFallback() {
        doublePressedBackToExit = true
        Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show()
        // Resets the flag after 2000 ms, so a second press at 2.5 s shows the toast again rather
        // than exiting.
        Handler(Looper.getMainLooper()).postDelayed({ doublePressedBackToExit = false }, 2000)
    }

    private fun initUserName() {
        val sharedPref = PreferencesHelper.customPreference(this)
        // Only a non-null stored name is copied in, so a first run leaves the field empty.
        if (PreferencesHelper.getUserName(sharedPref) != null) {
            binding.userNameEditText.setText(PreferencesHelper.getUserName(sharedPref));
        }
    }


    private fun saveUserName() {
        if (validateUserName()) {
            val sharedPref = PreferencesHelper.customPreference(this)
            PreferencesHelper.setUserName(sharedPref, binding.userNameEditText.text.toString().trim())
            // The event is published only after the name has been stored.
            RxBus.publish(ChangeUserNameEvent())
            finish()
        }
    }

    private fun validateUserName(): Boolean {
        // The block receives the validation error message when the field is empty; it shows that
        // message on the field and focuses it, and the method returns false.
        return binding.userNameEditText.nonEmpty {
            binding.userNameEditText.error = it
            binding.userNameEditText.requestFocus()
        }
    }
}
