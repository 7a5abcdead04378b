/*
 * Shared App Check state for the refresh code: the cached token, the pending fetch and the
 * provider are public mutable fields, while both executors are fixed at construction.
 */
package app.appcheck;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/** The app's App Check state: the cached token, the installed provider and the fetch in progress. */
public class AppCheckController {
    public AppCheckToken cachedToken;
    public AppCheckProvider provider;
    public Task<Object> pendingTask;
    public final Executor successExecutor;
    public final Executor continuationExecutor;

    public AppCheckController(AppCheckProvider provider, Executor successExecutor, Executor continuationExecutor) {
        this.provider = provider;
        this.successExecutor = successExecutor;
        this.continuationExecutor = continuationExecutor;
    }

    /** A token counts as valid until a minute before it expires. */
    public boolean hasValidToken() {
        // Example: a token 90,000 ms from expiry is valid, while one 60,000 ms or less from
        // expiry, or no token at all, is not.
        return cachedToken != null && cachedToken.getExpiresAtMillis() - System.currentTimeMillis() > 60_000L;
    }
}
