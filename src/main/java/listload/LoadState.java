/*
 * Five load modes; NotificationListPresenter branches on them to merge messages and set cursors.
 */
package listload;

public enum LoadState {
    initialization,
    syncInitialization,
    syncInitializationNewData,
    topReload,
    bottomReload
}
