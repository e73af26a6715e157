/*
 * Defines the Binder callback type that the restrictions service receives, and turns a raw IBinder
 * into that type. fromBinder returns the same-process object when the binder's local interface
 * under the descriptor string has the right type; otherwise it wraps the binder in a Proxy. The
 * Proxy only hands back the binder it wraps and declares no calls of its own.
 */
package app.dalvavia;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IUnusedAppRestrictionsBackportCallback extends IInterface {

    public abstract static class Stub extends Binder implements IUnusedAppRestrictionsBackportCallback
    {
        public static IUnusedAppRestrictionsBackportCallback fromBinder(final IBinder binder) {
            // A null binder yields a null callback rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof IUnusedAppRestrictionsBackportCallback) {
                return (IUnusedAppRestrictionsBackportCallback)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IUnusedAppRestrictionsBackportCallback
        {
            /**
             * Set once in the constructor; asBinder returns it unchanged.
             */
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
