/*
 * Two shared two-argument callbacks that take a Role and a text and pass both to
 * Closeables.record. sendAction and confirmAction differ only in caseId, and both cases make the
 * same call.
 */
package app.ai;

import app.assist.Role;

import base.NoValue;
import callbacks.BiCallback;
import runtime.FunctionBase;
import util.Closeables;

public final class RoleTextSender extends FunctionBase implements BiCallback {
    public static final RoleTextSender sendAction = new RoleTextSender(2, 0);
    public static final RoleTextSender confirmAction;
    public final int caseId;

    static {
        confirmAction = new RoleTextSender(2, 1);
    }

    public RoleTextSender(int arity, int caseId) {
        super(arity);
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int caseId = this.caseId;
        // The casts throw ClassCastException unless the first argument is a Role and the second a
        // String or null.
        Role role = (Role) first;
        String text = (String) second;
        switch (caseId) {
            case 0:
                Closeables.record(role, text);
                return NoValue.INSTANCE;
            default:
                Closeables.record(role, text);
                return NoValue.INSTANCE;
        }
    }
}
