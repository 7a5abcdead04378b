package atd.cache;

import androidx.lifecycle.f0_2;

public class ReferenceNumberCache {
  public static int cachedValue;

  public static int callCount;

  // Refreshes the cached value only on the first of every 5384753 calls.
  public static int getCachedValue() {
    if (callCount++ % 5384753 == 0)
      return cachedValue = f0_2.b(193372369);
    return cachedValue;
  }
}
