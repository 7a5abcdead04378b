package atd.cache;

import androidx.lifecycle.f0_2;

public class UnboxCache {
  public static int cachedValue;

  public static int callCount;

  // Refreshes the cached value only on the first of every 6260197 calls.
  public static int getCachedValue() {
    if (callCount++ % 6260197 == 0)
      return cachedValue = f0_2.b(1167556694);
    return cachedValue;
  }
}
