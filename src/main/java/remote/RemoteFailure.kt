package remote

import android.os.RemoteException

/** A remote call's failure, unchecked. */
class RemoteFailure(cause: RemoteException) : RuntimeException(cause)
