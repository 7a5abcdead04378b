package atd.cache;

import androidx.lifecycle.f0_2;

public class ClusterIdCache {
  public static int cachedValue;

  public static int callCount;

  // Refreshes the cached value only on the first of every 5315614 calls.
  public static int getCachedValue() {
    if (callCount++ % 5315614 == 0)
      return cachedValue = f0_2.a();
    return cachedValue;
  }
}
