/*
 * Supplies AccountData as a PendingTask; callers pass a forceRefresh flag with each fetch.
 */
package account;

import accountmodel.AccountData;
import tasks.PendingTask;

public interface AccountSource {
    PendingTask<AccountData> fetch(boolean forceRefresh);
}
