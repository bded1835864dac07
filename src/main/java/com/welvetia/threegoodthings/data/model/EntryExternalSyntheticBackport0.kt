package com.welvetia.threegoodthings.data.model
