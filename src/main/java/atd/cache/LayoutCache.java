package atd.cache;

import androidx.lifecycle.f0_2;

public class LayoutCache {
  public static int cachedValue;

  public static int callCount;

  // Refreshes the cached value only on the first of every 9723502 calls.
  public static int getCachedValue() {
    if (callCount++ % 9723502 == 0)
      return cachedValue = f0_2.a();
    return cachedValue;
  }
}
