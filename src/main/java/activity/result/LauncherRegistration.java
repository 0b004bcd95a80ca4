package activity.result;

import G1.i;

import activity.result.b_2;

public final class LauncherRegistration {
    public final b_2 callback;
    public final d.b_2 contract;

    /**
     * Pairs a result callback with the contract it was registered under.
     */
    public LauncherRegistration(b_2 callback, d.b_2 contract) {
        i.e("callback", callback);
        i.e("contract", contract);
        this.callback = callback;
        this.contract = contract;
    }
}
