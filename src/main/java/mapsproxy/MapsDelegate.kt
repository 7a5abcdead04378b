package mapsproxy

import android.os.IBinder
import com.google.android.gms.internal.maps.zza

/** The proxy of a map's projection. */
class MapsDelegate(remote: IBinder) : zza(remote, "com.google.android.gms.maps.internal.IProjectionDelegate")
