/*
 * Server side of a Binder service with one call, requestRestrictions, which takes a callback. The
 * Stub registers itself under the descriptor string when built. onTransact answers the descriptor
 * query, routes code 1 to requestRestrictions with the callback rebuilt through the callback
 * Stub's fromBinder, and passes every other code to Binder.
 */
package app.dalvavia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUnusedAppRestrictionsBackportService extends IInterface {
    void requestRestrictions(final IUnusedAppRestrictionsBackportCallback unusedAppRestrictionsBackportCallback) throws RemoteException;

    public abstract static class Stub extends Binder implements IUnusedAppRestrictionsBackportService
    {
        public Stub() {
            // attachInterface lets queryLocalInterface return this object to same-process callers,
            // so their calls skip parceling.
            this.attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }

        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            // This range is Binder's user call range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION. For these codes the caller's interface token must equal the
            // descriptor, or enforceInterface throws.
            if (n >= 1 && n <= 16777215) {
                parcel.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            }
            // This is IBinder.INTERFACE_TRANSACTION. The reply carries the descriptor so clients
            // can check what they are bound to.
            if (n == 1598968902) {
                parcel2.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                return true;
            }
            if (n != 1) {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            // A null binder in the parcel becomes a null callback and is passed on as is.
            this.requestRestrictions(IUnusedAppRestrictionsBackportCallback.Stub.fromBinder(parcel.readStrongBinder()));
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
