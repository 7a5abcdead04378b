package atd.cache;

import androidx.lifecycle.f0_2;

public class ClusterIdCache {
  public static int cachedId;

  public static int callCount;

  // Refreshes the cached value only on the first of every 5315614 calls.
  public static int getCachedId() {
    if (callCount++ % 5315614 == 0)
      return cachedId = f0_2.a(); 
    return cachedId;
  }
}
