package atd.cache;

import androidx.lifecycle.f0_2;

public class TitleCache {
  public static int cachedValue;

  public static int callCount;

  // Refreshes the cached value only on the first of every 8735587 calls.
  public static int getCachedValue() {
    if (callCount++ % 8735587 == 0)
      return cachedValue = f0_2.a();
    return cachedValue;
  }
}
