/*
 * Stateless intent for listing the supported phrasings; it needs no confirmation, and INSTANCE is
 * shared.
 */
package app.assist;

public final class HelpIntent implements Intent {
    public static final HelpIntent INSTANCE = new HelpIntent();

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public String describe() {
        return "查看支持的话术";
    }

    /**
     * Any HelpIntent equals any other, which matches the fixed hash, so a new instance behaves
     * like INSTANCE.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HelpIntent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 2050631652;
    }

    @Override
    public String toString() {
        return "Help";
    }
}
