package app.camera

typealias ServiceException = com.google.android.gms.auth.GoogleAuthException
