package com.welvetia.threegoodthings.ui.setting
