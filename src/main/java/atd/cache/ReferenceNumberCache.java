package atd.cache;

import androidx.lifecycle.f0_2;

public class ReferenceNumberCache {
  public static int cachedReference;

  public static int callCount;

  // Refreshes the cached value only on the first of every 5384753 calls.
  public static int nextReferenceNumber() {
    if (callCount++ % 5384753 == 0)
      return cachedReference = f0_2.b(193372369); 
    return cachedReference;
  }
}
