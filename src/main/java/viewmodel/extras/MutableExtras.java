package viewmodel.extras;

import G1.i;

import Z.l_2;

import viewmodel.extras.a_2;

import java.util.LinkedHashMap;

public final class MutableExtras extends l_2 {
    /**
     * The int is ignored. This delegates with a_2.b as the initial extras.
     */
    public MutableExtras(int unused) {
        this(a_2.b);
    }

    public MutableExtras(l_2 initialExtras) {
        // The cast assumes both objects store a LinkedHashMap.
        i.e("initialExtras", initialExtras);
        ((LinkedHashMap) this.a).putAll((LinkedHashMap) initialExtras.a);
    }
}
