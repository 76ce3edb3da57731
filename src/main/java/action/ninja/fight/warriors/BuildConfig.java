package action.ninja.fight.warriors;

/**
 * Stores project's build-time configurations.
 */
public final class BuildConfig {
    /** Always <code>false</code>. Use for disabling development functionality. */
    public static final boolean DEBUG = false;
}
