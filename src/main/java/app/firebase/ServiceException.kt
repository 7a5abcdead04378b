package app.firebase

typealias ServiceException = com.google.firebase.FirebaseException
