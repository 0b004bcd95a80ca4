package app.request;

import com.obvario.wms.pda.WmsApp;

/**
 * kind 4: returns the custom scanner broadcast action saved in server settings ("scan_action"),
 * read on every call so a change made in settings applies on the next onResume.
 */
public final class IndexedFunction implements RequestCallback {
    public final int kind;
    public final Object owner;

    public IndexedFunction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String invoke() {
        String action = WmsApp.instance.getConfig().prefs.getString("scan_action", "");
        return action != null ? action : "";
    }
}
