package androidx.fragment.app

typealias L_2 = FragmentActivity
