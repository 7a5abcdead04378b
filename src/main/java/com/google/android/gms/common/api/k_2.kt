package com.google.android.gms.common.api

typealias k_2 = GoogleApi.Settings
