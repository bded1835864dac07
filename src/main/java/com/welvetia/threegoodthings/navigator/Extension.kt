/*
 * These helpers start the app's screens from a Context. Each one builds its Intent with the target
 * activity's getIntent and passes it straight to startActivity.
 */
package com.welvetia.threegoodthings.navigator

import android.content.Context
import android.content.Intent

import com.welvetia.threegoodthings.ui.intro.IntroActivity
import com.welvetia.threegoodthings.ui.main.MainActivity
import com.welvetia.threegoodthings.ui.purchase.PurchaseActivity
import com.welvetia.threegoodthings.ui.setting.SettingActivity

fun Context.navigateToMainActivity(flags: IntArray) {
    val intent: Intent = MainActivity.getIntent(this)
    // Each flag is added with addFlags, so it combines with any flags getIntent already set. An
    // empty array leaves the Intent as it was.
    if (flags.isNotEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    startActivity(intent)
}

fun navigateToIntroActivity(context: Context) = with(context) {
    startActivity(IntroActivity.getIntent(this))
}

fun navigateToSettingActivity(context: Context) = with(context) {
    startActivity(SettingActivity.getIntent(this))
}

fun navigateToPurchaseActivity(context: Context) = with(context) {
    startActivity(PurchaseActivity.getIntent(this))
}
