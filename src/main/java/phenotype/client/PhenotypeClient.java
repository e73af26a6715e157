/*
 * Subclasses a generic client with fixed values for the phenotype service. Its constructor passes
 * the context, looper, settings and both callbacks up together with a constant. Its overrides
 * return a start action string, an interface descriptor, a constant, and a typed interface built
 * from a binder.
 */
package phenotype.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientSettings;

public final class PhenotypeClient extends com.google.android.gms.common.internal.c_2 {
    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings,
            com.google.android.gms.common.api.d_2.b_2 connectedCallbacks,
            com.google.android.gms.common.api.d_2.c_2 connectionFailedListener) {
        super(context, looper, 51, clientSettings, connectedCallbacks, connectionFailedListener);
    }

    @Override
    protected final IInterface x(IBinder binder) {
        // A null binder gives null. A same-process interface found under the descriptor that J
        // returns is used directly if it is a PhenotypeServiceInterface; otherwise calls go
        // through a PhenotypeServiceProxy around the binder.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof PhenotypeServiceInterface ? (PhenotypeServiceInterface) queryLocalInterface : new PhenotypeServiceProxy(binder);
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    protected final String J() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final int o() {
        return 11925000;
    }
}
