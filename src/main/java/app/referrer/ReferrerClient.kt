package app.referrer

typealias ReferrerClient = com.android.installreferrer.api.InstallReferrerClientImpl
